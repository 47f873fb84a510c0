package app.home;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.HomeFacade;
import com.zenlafen.plume.network.model.Person;

import h.d.l0.j_2;

/**
 * Counterpart to PersonFacadeLinker; it calls passPersonThroughFacade and returns the same person
 * instance.
 */
public final class PersonFacadeUnlinker implements j_2 {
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
