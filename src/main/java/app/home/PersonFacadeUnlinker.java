/*
 * RxJava Function that gives its captured Person and each incoming HomeFacade to
 * CustomerRepository.passPersonThroughFacade, then emits the same Person instance, so downstream
 * receives the person and not the facade.
 */
package app.home;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.HomeFacade;
import com.zenlafen.plume.network.model.Person;

import io.reactivex.functions.Function;

public final class PersonFacadeUnlinker implements Function {
   private final Person person;

   public PersonFacadeUnlinker(Person person) {
      this.person = person;
   }

   @Override
   public final Object apply(Object facade) throws Exception {
      Person person = this.person;
      CustomerRepository.passPersonThroughFacade(person, (HomeFacade) facade);
      return person;
   }
}
