/*
 * Dagger members injector for ModemHelpCardView. injectMembers takes one StringProvider from its
 * provider on each call and hands it to injectModel, which assigns it to the view's helpCard
 * field.
 */
package app.home.alerts;

import com.zenlafen.plume.presentation.view.ModemHelpCardView;

import app.ui.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModemHelpCardViewMembersInjector implements MembersInjector<ModemHelpCardView> {
    private final Provider<StringProvider> helpCardProvider;

    public ModemHelpCardViewMembersInjector(Provider<StringProvider> helpCardProvider) {
        this.helpCardProvider = helpCardProvider;
    }

    @Override
    public void injectMembers(ModemHelpCardView instance) {
        ModemHelpCardViewMembersInjector.injectModel(instance, helpCardProvider.get());
    }

    public static void injectModel(ModemHelpCardView instance, StringProvider helpCard) {
        instance.helpCard = helpCard;
    }
}
