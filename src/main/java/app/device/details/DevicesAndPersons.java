/*
 * Pairs a device list with a person list, so one value carries both results of the combined stream
 * to showDevices.
 */
package app.device.details;

import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.UserDevice;

import java.util.List;

public class DevicesAndPersons
{
	public List<UserDevice> devices;
	public List<Person> persons;

	public DevicesAndPersons(List<UserDevice> devices, List<Person> persons)
	{
		this.devices = devices;
		this.persons = persons;
	}
}
