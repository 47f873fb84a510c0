/*
 * Adapts TimeoutPresenter to a person. It reads the freeze from the cached person and sends delete
 * and auto-expire updates keyed by the inherited deviceMac field. It reports
 * AnalyticsHelper.EventContext.Person as its timeout type.
 */
package app.form.events;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Freeze;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.TimeoutAutoExpire;

import app.animation.AnalyticsHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

public class PersonFreezeController extends TimeoutPresenter implements PersonFreezeView
{
	public PersonFreezeController(TimeoutView view,
								  CustomerRepository customerRepository)
	{
		super(view, customerRepository);
	}

	public void applyFreeze(Person person)
	{
		// Hands the person's id and current freeze to the inherited setFreeze.
		setFreeze(person.id, person.freeze);
	}

	@Override
	public AnalyticsHelper.EventContext timeoutType()
	{
		return AnalyticsHelper.EventContext.Person;
	}

	@Override
	public Flowable<Freeze> fetchFreeze(String userId)
	{
		// Reads only the cached person, so no network fetch starts here. Updates arriving faster
		// than they are consumed are dropped, and so is a person with no freeze.
		return customerRepository.getPerson(CustomerRepository.CachePolicy.CACHE_ONLY, userId)
								 .toFlowable(BackpressureStrategy.DROP)
								 .filter(person -> person.freeze != null)
								 .map(person -> person.freeze);
	}

	@Override
	public Completable deleteTimeout()
	{
		return customerRepository.deleteTimeoutForPerson(deviceMac);
	}

	@Override
	public Single<Freeze> updateAutoExpire(TimeoutAutoExpire expire)
	{
		// The repository returns the updated person, and only its freeze is passed on.
		return customerRepository.updateTimeoutForPerson(deviceMac, expire)
								 .flatMap(person -> Single.just(person.freeze));
	}
}
