/*
 * RxJava Function that passes its captured Person and each incoming HomeFacade to
 * CustomerRepository.passPersonThrough, then emits that same Person instance instead of the
 * facade.
 */
package app.home;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.HomeFacade;
import com.zenlafen.plume.network.model.Person;

import io.reactivex.functions.Function;

public final class PersonFacadeLinker implements Function {
   private final Person person;

   public PersonFacadeLinker(Person person) {
      this.person = person;
   }

   @Override
   public final Object apply(Object facade) throws Exception {
      Person person = this.person;
      // An input that is not a HomeFacade throws ClassCastException here.
      CustomerRepository.passPersonThrough(person, (HomeFacade) facade);
      return person;
   }
}
