package app.form.events;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Freeze;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.TimeoutAutoExpire;

import app.animation.AnalyticsHelper;

import h.d.BackpressureStrategy;
import h.d.Completable;
import h.d.Flowable;
import h.d.Single;

/**
 * Timeout presenter for a person. Both timeout calls pass the inherited deviceMac to the person
 * endpoints, so that value must identify the person.
 */
public class PersonFreezeController extends TimeoutPresenter implements PersonFreezeView
{
	public PersonFreezeController(TimeoutView view,
								  CustomerRepository customerRepository)
	{
		super(view, customerRepository);
	}

	public void applyFreeze(Person person)
	{
		setFreeze(person.id, person.freeze);
	}

	@Override
	public AnalyticsHelper.EventContext timeoutType()
	{
		return AnalyticsHelper.EventContext.Person;
	}

	@Override
	public Flowable<Freeze> loadFreeze(String userId)
	{
		// Reads only the cached person, so no network fetch starts here. Updates arriving faster
		// than they are consumed are dropped.
		return customerRepository.getPerson(CustomerRepository.CachePolicy.CACHE_ONLY, userId)
								 .a(BackpressureStrategy.DROP)
								 .c(person -> person.freeze);
	}

	@Override
	public Completable deleteTimeout()
	{
		return customerRepository.deleteTimeoutForPerson(deviceMac);
	}

	@Override
	public Single<Freeze> updateTimeout(TimeoutAutoExpire expire)
	{
		// The updated person is reduced to its freeze, the only part callers use.
		return customerRepository.updateTimeoutForPerson(deviceMac, expire)
								 .a(person -> Single.b(person.freeze));
	}
}
