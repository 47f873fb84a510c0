/*
 * Writes a LoginResponse to an Android Parcel and rebuilds it using Parceler's wrapper pattern.
 * write sends an identity number, then created, authToken, ttl and userId as plain values, and
 * hands the nested user to the User wrapper from the modelDup package with the same
 * IdentityCollection. read consumes the same sequence. The shared collection lets this response,
 * if met again in the same parcel, be written once and rebuilt as one instance.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LoginResponse$$Parcelable
    implements Parcelable,
    ParcelWrapper<com.zenlafen.plume.network.model.LoginResponse>
{

    public com.zenlafen.plume.network.model.LoginResponse loginResponse$$0;

    /**
     * The platform locates this creator by its field name. It builds a wrapper around a freshly
     * read LoginResponse, starting a new IdentityCollection for the parcel.
     */
    public static final Parcelable.Creator<LoginResponse$$Parcelable> CREATOR
        = new Parcelable.Creator<LoginResponse$$Parcelable>() {

        @Override
        public LoginResponse$$Parcelable createFromParcel(
            Parcel parcel$$0
        ) {
            return new LoginResponse$$Parcelable(
                LoginResponse$$Parcelable
                    .read(parcel$$0, new IdentityCollection())
            );
        }

        @Override
        public LoginResponse$$Parcelable[] newArray(int size$$0) {
            return new LoginResponse$$Parcelable[size$$0];
        }

    };

    public LoginResponse$$Parcelable(
        com.zenlafen.plume.network.model.LoginResponse loginResponse$$2
    ) {
        loginResponse$$0 = loginResponse$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(loginResponse$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static com.zenlafen.plume.network.model.LoginResponse read(
        Parcel parcel$$1,
        IdentityCollection identity$$0
    ) {
        com.zenlafen.plume.network.model.LoginResponse loginResponse$$1;
        final int id = parcel$$1.readInt();
        // An id already known returns the earlier instance. One that is merely reserved means the
        // object is still being built further up the stack, so reading fails with
        // ParcelerRuntimeException.
        if (identity$$0.containsKey(id)) {
            if (identity$$0.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            loginResponse$$1 = (com.zenlafen.plume.network.model.LoginResponse)identity$$0
                .get(id);
            return loginResponse$$1;
        }
        // Registering the empty instance first means any nested object referring back to this
        // response finds it, rather than starting a second copy.
        final int _id = identity$$0.reserve();
        loginResponse$$1 = new com.zenlafen.plume.network.model.LoginResponse();
        identity$$0.put(_id, loginResponse$$1);
        String _field$$0;
        _field$$0 = parcel$$1.readString();
        loginResponse$$1.created = _field$$0;
        String _field$$1;
        _field$$1 = parcel$$1.readString();
        loginResponse$$1.authToken = _field$$1;
        int _field$$2;
        _field$$2 = parcel$$1.readInt();
        loginResponse$$1.ttl = _field$$2;
        String _field$$3;
        _field$$3 = parcel$$1.readString();
        loginResponse$$1.userId = _field$$3;
        // The nested user is read last, matching its position at the end of write.
        com.zenlafen.plume.network.modelDup.User _field$$4;
        _field$$4 = com.zenlafen.plume.network.modelDup.User$$Parcelable
            .read(parcel$$1, identity$$0);
        loginResponse$$1.user = _field$$4;
        identity$$0.put(id, loginResponse$$1);
        return loginResponse$$1;
    }

    public static void write(
        com.zenlafen.plume.network.model.LoginResponse loginResponse$$3,
        Parcel parcel$$2,
        int parcelableFlags$$0,
        IdentityCollection identity$$1
    ) {
        // -1 means this object has not been written in the current parcel; otherwise its number
        // alone stands in for all its fields.
        int id$$0$$ = identity$$1.getKey(loginResponse$$3);
        if (id$$0$$ != -1) {
            parcel$$2.writeInt(id$$0$$);
        } else {
            id$$0$$ = identity$$1.put(loginResponse$$3);
            parcel$$2.writeInt(id$$0$$);
            // Order here must mirror read exactly: a string, a string, an int, a string, then the
            // user. The auth token goes into the parcel as an ordinary string.
            String string;
            String created$$0$$;
        created$$0$$ = loginResponse$$3.created;
            string = created$$0$$;
            parcel$$2.writeString(string);
            String string$$0;
            String authToken$$0$$;
        authToken$$0$$ = loginResponse$$3.authToken;
            string$$0 = authToken$$0$$;
            parcel$$2.writeString(string$$0);
            int i$$0;
            i$$0 = loginResponse$$3.ttl;
            parcel$$2.writeInt(i$$0);
            String string$$1;
            String userId$$0$$;
        userId$$0$$ = loginResponse$$3.userId;
            string$$1 = userId$$0$$;
            parcel$$2.writeString(string$$1);
            com.zenlafen.plume.network.modelDup.User user$$0$$;
        user$$0$$ = loginResponse$$3.user;
            com.zenlafen.plume.network.modelDup.User$$Parcelable
                .write(user$$0$$, parcel$$2, parcelableFlags$$0, identity$$1);
        }
    }

    @Override
    public com.zenlafen.plume.network.model.LoginResponse getParcel() {
        return loginResponse$$0;
    }

}
