/*
 * Holds a profile from the network API and groups user devices under it. getExtendedPersons copies
 * each profile through the two-argument constructor, which calls getDevicesForPerson to take that
 * profile's devices out of a shared list with the primary device first. The constructor then
 * rebuilds assignedDevices from their mac values, and the copies are sorted by nickname. The other
 * methods answer questions about the device list, and mock and mockPerson build fixed sample
 * profiles.
 */
package com.zenlafen.plume.network.model;

import android.text.TextUtils;

import app.animation.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Person {
    public static final String PROFILE_MAN = "PROFILE_MAN";
    public static final String PROFILE_WOMAN = "PROFILE_WOMAN";

    public String id;
    public String imageId;
    public String nickname;
    public Freeze freeze;
    public SecurityPolicy securityPolicy;
    public String primaryDevice;
    public List<UserDevice> devices;
    public List<String> assignedDevices;

    /**
     * Picks the device whose mac matches primaryDevice (ignoring case, whatever its personId) and
     * the devices whose personId equals this id. It returns the primary first and the rest sorted
     * by name, for example primary P plus devices named "b" and "A" gives [P, A, b]. It removes
     * all of them from the passed list, which must therefore be mutable. person.id is dereferenced
     * for each non-primary device, so it must be non-null.
     */
    private List<UserDevice> getDevicesForPerson(Person person, List<UserDevice> devices) {
        List<UserDevice> results = new ArrayList<>();
        List<UserDevice> otherDevices = new ArrayList<>();
        UserDevice primaryDevice = null;

        for (UserDevice device : devices) {
            if (person.primaryDevice != null && person.primaryDevice.equalsIgnoreCase(device.mac)) {
                primaryDevice = device;
            } else if (person.id.equalsIgnoreCase(device.personId)) {
                otherDevices.add(device);
            }
        }
        if (primaryDevice != null) {
            results.add(primaryDevice);
        }
        Collections.sort(otherDevices, (lhs, rhs) -> lhs.getName().compareToIgnoreCase(rhs.getName()));
        results.addAll(otherDevices);
        devices.removeAll(otherDevices);
        if (primaryDevice != null) {
            devices.remove(primaryDevice);
        }
        return results;
    }

    /**
     * Null inputs become empty lists. Persons are handled in input order against one shared
     * devices list, so a device claimed by an earlier person is gone for later ones. Sorting by
     * nickname requires every nickname to be non-null.
     */
    public static List<Person> getExtendedPersons(List<Person> persons, List<UserDevice> devicesList) {
        if (persons == null){
            persons = new ArrayList<>();
        }
        if (devicesList == null) {
            devicesList = new ArrayList<>();
        }
        List<Person> extendPersons = new ArrayList<>();
        for (Person person : persons) {
            extendPersons.add(new Person(person, devicesList));
        }
        Collections.sort(extendPersons, (lhs, rhs) -> lhs.nickname.compareToIgnoreCase(rhs.nickname));
        return extendPersons;
    }

    public static Person mock(){
        Person p0 = new Person();
        p0.id = "000";
        p0.nickname = "Jack";
        p0.imageId = PROFILE_MAN;
        return p0;
    }
    
    public static ArrayList<Person> mockPerson(){
        ArrayList<Person> personList = new ArrayList<>();
        Person p0 = new Person();
        p0.id = "000";
        p0.nickname = "Jack";
        p0.imageId = PROFILE_MAN;
        Person p1 = new Person();
        p1.id = "001";
        p1.nickname = "Tim";
        p1.imageId = PROFILE_MAN;
        personList.add(p0);
        personList.add(p1);
        return personList;
    }

    /**
     * Replaces assignedDevices with a new list of the current devices' mac values, left empty when
     * devices is null.
     */
    private void refreshStringArray() {
        assignedDevices = new ArrayList<>();
        if (devices == null) {
            return;
        }
        for (UserDevice userDevice : devices) {
            assignedDevices.add(userDevice.mac);
        }
    }

    /**
     * Returns the text before the first space, e.g. "ab cd" gives "ab". A leading space (index 0)
     * or no space returns the whole nickname. nickname must be non-null.
     */
    public String getPersonFirstName() {
        int index = nickname.indexOf(" ");
        if(index > 0){
            return nickname.substring(0, index);
        }
        return nickname;
    }

    /**
     * Compares mac to primaryDevice with case-sensitive, null-safe equality, unlike the
     * case-insensitive match in getDevicesForPerson. Returns null when there are no devices or
     * none matches.
     */
    public UserDevice getPrimaryDevice() {
        if (ListUtils.isNullOrEmpty(devices)) {
            return null;
        }
        for (UserDevice device : devices) {
            if (TextUtils.equals(device.mac, primaryDevice)) {
                return device;
            }
        }
        return null;
    }

    /**
     * The mac match ignores case, and each device's mac must be non-null.
     */
    public boolean hasDevice(String uniqueKey) {
        if (devices == null) return false;
        for (UserDevice device : devices) {
            if (device.mac.equalsIgnoreCase(uniqueKey)) return true;
        }

        return false;
    }

    public boolean shouldHideAutoFreezeWidget(){
        if(ListUtils.isNullOrEmpty(devices)){
            //do not allow setting freeze if there is no devices
            return true;
        }
        for(UserDevice userDevice : devices){
            if(UserDevice.isThisDevice(userDevice.mac)){
                //do not allow setting freeze in persons containing our phone
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the fields, then replaces devices with the subset taken from the given list and
     * rebuilds assignedDevices to match. person must be non-null.
     */
    public Person(Person person, List<UserDevice> devices){
        this(person);
        this.devices = getDevicesForPerson(person, devices);
        refreshStringArray();
    }

    /**
     * The lists are shared with the source, not copied, and a null list becomes a new empty one. A
     * null person leaves every field null.
     */
    public Person(Person person){
        if(person != null){
            this.id = person.id;
            this.assignedDevices = person.assignedDevices == null ? new ArrayList<>() : person.assignedDevices;
            this.imageId = person.imageId;
            this.primaryDevice = person.primaryDevice;
            this.nickname = person.nickname;
            this.devices = person.devices == null ? new ArrayList<>() : person.devices;
            this.freeze = person.freeze;
        }
    }

    /**
     * Used by the parcel reader and the mock factories, which fill the fields directly.
     */
    public Person(){

    }
}
