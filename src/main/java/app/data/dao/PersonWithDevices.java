/*
 * Plain holder pairing one Person with its list of UserDevice records.
 */
package app.data.dao;

import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.UserDevice;

import java.util.List;

public class PersonWithDevices {
    public Person person;

    public List<UserDevice> devices;
}
