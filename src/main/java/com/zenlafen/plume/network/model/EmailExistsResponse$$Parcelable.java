/*
 * Carries an EmailExistsResponse through an Android Parcel by writing an identity key and then its
 * one boolean as an int. CREATOR and writeToParcel each start a fresh IdentityCollection for the
 * static read and write. An object written twice in one pass therefore becomes a key-only entry
 * and reads back as the same instance.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EmailExistsResponse$$Parcelable implements Parcelable, ParcelWrapper<EmailExistsResponse> {
   public EmailExistsResponse emailExistsResponse$$0;
   public static final Creator<EmailExistsResponse$$Parcelable> CREATOR = new Creator<EmailExistsResponse$$Parcelable>() {
      public EmailExistsResponse$$Parcelable createFromParcel(Parcel parcel) {
         return new EmailExistsResponse$$Parcelable(EmailExistsResponse$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public EmailExistsResponse$$Parcelable[] newArray(int size) {
         return new EmailExistsResponse$$Parcelable[size];
      }
   };

   public EmailExistsResponse$$Parcelable(EmailExistsResponse emailExistsResponse) {
      this.emailExistsResponse$$0 = emailExistsResponse;
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      write(this.emailExistsResponse$$0, parcel, flags, new IdentityCollection());
   }

   /**
    * A key other than -1 means this response was already written in the pass, so only its key goes
    * out.
    */
   public static void write(EmailExistsResponse emailExistsResponse, Parcel parcel, int i, IdentityCollection parcelIdentityMap) {
      int key = parcelIdentityMap.getKey(emailExistsResponse);
      if (key != -1) {
         parcel.writeInt(key);
         return;
      }
      parcel.writeInt(parcelIdentityMap.put(emailExistsResponse));
      // The boolean travels as an int, 1 for true and 0 for false.
      parcel.writeInt(emailExistsResponse.emailVerified ? 1 : 0);
   }

   public static EmailExistsResponse read(Parcel parcel1, IdentityCollection parcelIdentityMap) {
      boolean verified;
      int i = parcel1.readInt();
      if (parcelIdentityMap.containsKey(i)) {
         // A known key that is still reserved means an unfinished instance, so reading stops with
         // an exception.
         if (parcelIdentityMap.isReserved(i)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         } else {
            return (EmailExistsResponse) parcelIdentityMap.get(i);
         }
      } else {
         // The instance is registered before the flag is read and again under the parcel key, so a
         // repeated key returns it.
         int j = parcelIdentityMap.reserve();
         EmailExistsResponse emailExistsResponse = new EmailExistsResponse();
         parcelIdentityMap.put(j, emailExistsResponse);
         // Only 1 becomes true. Any other int, including 0, becomes false.
         if (parcel1.readInt() == 1) {
            verified = true;
         } else {
            verified = false;
         }
         emailExistsResponse.emailVerified = verified;
         parcelIdentityMap.put(i, emailExistsResponse);
         return emailExistsResponse;
      }
   }

   public EmailExistsResponse getParcel() {
      return this.emailExistsResponse$$0;
   }
}
