/*
 * Tells Moxy how to create and inject the nineteen presenters that OffersListFragment holds.
 * getPresenterFields returns one PresenterField per presenter. Each field carries a tag equal to
 * the fragment property it fills, the presenter class, and a null second argument.
 * providePresenter builds the presenter with its no-argument constructor, and bind casts the
 * presenter it is handed and assigns it to that property. The binders share no state with each
 * other, so adding a presenter to the fragment means writing a new inner class and adding it to
 * the list below.
 */
package dk.sg.cp.features.offers

import dk.sg.cp.features.banners.BannersPresenter
import dk.sg.cp.features.catalogs.CatalogPresenter
import dk.sg.cp.features.catalogs.LeafletsOrderPresenter
import dk.sg.cp.features.clubs.ClubsPresenter
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresented
import dk.sg.cp.features.coupons.CouponsListPresenter
import dk.sg.cp.features.gifts.GiftcardsPresenter
import dk.sg.cp.features.goldstamps.GoldstampsPresenter
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodePresenter
import dk.sg.cp.features.newsfeed.NewsFeedPresenter
import dk.sg.cp.features.punchcards.PunchCardsPresenter
import dk.sg.cp.features.refund.RefundNotificationPresenter
import dk.sg.cp.features.shoppinglist.CategoriesPresenter
import dk.sg.cp.features.shoppinglist.ShoppingListPresenter
import dk.sg.cp.features.shoppinglist.v2.SuggestionsPresenter
import dk.sg.cp.features.timestamp.TimeCheckPresenter
import dk.sg.cp.features.translation.TranslationPresenter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `OffersListFragment$$PresentersBinder` : PresenterBinder<OffersListFragment>() {

    /**
     * Builds a fresh list on each call. A binder that is not added here is never used, so its
     * fragment property is never assigned through this binder.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in OffersListFragment>> {
        // Capacity 19 matches the 19 add calls below, so the backing array never has to grow. If a
        // twentieth binder is added without raising the number, the list still works and only
        // reallocates once.
        val presenters: MutableList<PresenterField<in OffersListFragment>> = ArrayList(19)

        presenters.add(OffersPresenterBinder())
        presenters.add(CouponsPresenterBinder())
        presenters.add(PunchCardsPresenterBinder())
        presenters.add(GoldstampsPresenterBinder())
        presenters.add(ShoppingListPresenterBinder())
        presenters.add(UserProfilePresenterBinder())
        presenters.add(UserGiftCardBinder())
        presenters.add(BannersPresenterBinder())
        presenters.add(ClubsPresenterBinder())
        presenters.add(TimeCheckPresenterBinder())
        presenters.add(NewsFeedPresenterBinder())
        presenters.add(TranslationPresenterBinder())
        presenters.add(MembershipPresenterBinder())
        presenters.add(ComebackVauchersPreenterBinder())
        presenters.add(CatalogPresenterBinder())
        presenters.add(LeafletsOrderPresenterBinder())
        presenters.add(CategoriesPresenterBinder())
        presenters.add(SuggestionsPresenterBinder())
        presenters.add(RefundNotificationPresenterBinder())

        // The caller gets the list itself and this binder keeps no reference to it, so each call
        // hands out an independent list.
        return presenters
    }

    /**
     * Pairs the tag offersPresenter with OffersListPresenter. That class appears three times in
     * this binder (constructor argument, cast, constructor call), and all three must change
     * together. It has no import, so it resolves from this package.
     */
    inner class OffersPresenterBinder : PresenterField<OffersListFragment>("offersPresenter", null, OffersListPresenter::class.java) {

        /**
         * Stores the presenter Moxy passes in on the fragment, writing only offersPresenter and
         * touching no other fragment state.
         */
        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the stored presenter under this tag
            // is of another class, so tag and class must stay paired.
            fragment.offersPresenter = presenter as OffersListPresenter
        }

        /**
         * Ignores the fragment argument and builds the presenter with no arguments, so nothing
         * from the fragment reaches the presenter at creation time.
         */
        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return OffersListPresenter()
        }

    }

    /**
     * Coupons are bound through CouponsListPresenter, whose class name differs from the tag
     * couponsPresenter. The tag follows the fragment property, not the class.
     */
    inner class CouponsPresenterBinder : PresenterField<OffersListFragment>("couponsPresenter", null, CouponsListPresenter::class.java) {

        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            fragment.couponsPresenter = presenter as CouponsListPresenter
        }

        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return CouponsListPresenter()
        }

    }

    /**
     * This binder and each one after it repeat the shape of OffersPresenterBinder: a
     * property-named tag, a null second argument, a matching cast and a no-argument constructor.
     */
    inner class PunchCardsPresenterBinder : PresenterField<OffersListFragment>("punchCardsPresenter", null, PunchCardsPresenter::class.java) {

        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            fragment.punchCardsPresenter = presenter as PunchCardsPresenter
        }

        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return PunchCardsPresenter()
        }

    }

    inner class GoldstampsPresenterBinder : PresenterField<OffersListFragment>("goldstampsPresenter", null, GoldstampsPresenter::class.java) {

        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            fragment.goldstampsPresenter = presenter as GoldstampsPresenter
        }

        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return GoldstampsPresenter()
        }

    }

    /**
     * ShoppingListPresenter and CategoriesPresenter come from the shoppinglist package and
     * SuggestionsPresenter from its v2 subpackage. Each of the three fills its own fragment
     * property.
     */
    inner class ShoppingListPresenterBinder : PresenterField<OffersListFragment>("shoppingListPresenter", null, ShoppingListPresenter::class.java) {

        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            fragment.shoppingListPresenter = presenter as ShoppingListPresenter
        }

        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return ShoppingListPresenter()
        }

    }

    /**
     * UserProfilePresenter, like OffersListPresenter, has no import and resolves from this
     * package.
     */
    inner class UserProfilePresenterBinder : PresenterField<OffersListFragment>("userProfilePresenter", null, UserProfilePresenter::class.java) {

        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            fragment.userProfilePresenter = presenter as UserProfilePresenter
        }

        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return UserProfilePresenter()
        }

    }

    /**
     * The tag here is the property name userGiftCard, not a name derived from GiftcardsPresenter.
     * Renaming that fragment property means changing this string and the assignment in bind
     * together.
     */
    inner class UserGiftCardBinder : PresenterField<OffersListFragment>("userGiftCard", null, GiftcardsPresenter::class.java) {

        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            fragment.userGiftCard = presenter as GiftcardsPresenter
        }

        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return GiftcardsPresenter()
        }

    }

    /**
     * BannersPresenter, ClubsPresenter, TimeCheckPresenter and NewsFeedPresenter each come from
     * their own feature package. Nothing in this binder passes one presenter to another.
     */
    inner class BannersPresenterBinder : PresenterField<OffersListFragment>("bannersPresenter", null, BannersPresenter::class.java) {

        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            fragment.bannersPresenter = presenter as BannersPresenter
        }

        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return BannersPresenter()
        }

    }

    inner class ClubsPresenterBinder : PresenterField<OffersListFragment>("clubsPresenter", null, ClubsPresenter::class.java) {

        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            fragment.clubsPresenter = presenter as ClubsPresenter
        }

        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return ClubsPresenter()
        }

    }

    inner class TimeCheckPresenterBinder : PresenterField<OffersListFragment>("timeCheckPresenter", null, TimeCheckPresenter::class.java) {

        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            fragment.timeCheckPresenter = presenter as TimeCheckPresenter
        }

        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return TimeCheckPresenter()
        }

    }

    inner class NewsFeedPresenterBinder : PresenterField<OffersListFragment>("newsFeedPresenter", null, NewsFeedPresenter::class.java) {

        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            fragment.newsFeedPresenter = presenter as NewsFeedPresenter
        }

        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return NewsFeedPresenter()
        }

    }

    /**
     * TranslationPresenter is bound here. The saveTranslations extension in this package works
     * through the fragment's translationRepository, not through this presenter.
     */
    inner class TranslationPresenterBinder : PresenterField<OffersListFragment>("translationPresenter", null, TranslationPresenter::class.java) {

        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            fragment.translationPresenter = presenter as TranslationPresenter
        }

        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return TranslationPresenter()
        }

    }

    /**
     * The tag membershipPresenter differs from the class MembershipBarcodePresenter. As elsewhere,
     * the tag follows the fragment property name.
     */
    inner class MembershipPresenterBinder : PresenterField<OffersListFragment>("membershipPresenter", null, MembershipBarcodePresenter::class.java) {

        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            fragment.membershipPresenter = presenter as MembershipBarcodePresenter
        }

        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return MembershipBarcodePresenter()
        }

    }


    /**
     * The binder name, tag, property and presenter class are spelled as they stand. The property
     * and class spellings must match OffersListFragment and the comebackvauchers package or this
     * file stops compiling, while the tag string is not checked by the compiler.
     */
    inner class ComebackVauchersPreenterBinder : PresenterField<OffersListFragment>("comebackVauchersPreenter", null, ComebackVauchersListPresented::class.java) {

        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            fragment.comebackVauchersPreenter = presenter as ComebackVauchersListPresented
        }

        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return ComebackVauchersListPresented()
        }

    }

    /**
     * CatalogPresenter and LeafletsOrderPresenter both come from the catalogs package and fill
     * separate properties.
     */
    inner class CatalogPresenterBinder : PresenterField<OffersListFragment>("catalogPresenter", null, CatalogPresenter::class.java) {

        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            fragment.catalogPresenter = presenter as CatalogPresenter
        }

        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return CatalogPresenter()
        }

    }

    inner class LeafletsOrderPresenterBinder : PresenterField<OffersListFragment>("leafletsOrderPresenter", null, LeafletsOrderPresenter::class.java) {

        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            fragment.leafletsOrderPresenter = presenter as LeafletsOrderPresenter
        }

        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return LeafletsOrderPresenter()
        }

    }

    /**
     * Though from the same feature as ShoppingListPresenter, the categories and suggestions
     * presenters each get their own instance from their own providePresenter call.
     */
    inner class CategoriesPresenterBinder : PresenterField<OffersListFragment>("categoriesPresenter", null, CategoriesPresenter::class.java) {

        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            fragment.categoriesPresenter = presenter as CategoriesPresenter
        }

        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return CategoriesPresenter()
        }

    }

    inner class SuggestionsPresenterBinder : PresenterField<OffersListFragment>("suggestionsPresenter", null, SuggestionsPresenter::class.java) {

        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            fragment.suggestionsPresenter = presenter as SuggestionsPresenter
        }

        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return SuggestionsPresenter()
        }

    }

    /**
     * This is the last of the 19 fields. A binder declared after it is used only once
     * getPresenterFields adds it, because inner classes are not picked up by themselves.
     */
    inner class RefundNotificationPresenterBinder : PresenterField<OffersListFragment>("refundNotificationPresenter", null, RefundNotificationPresenter::class.java) {

        public override fun bind(fragment: OffersListFragment, presenter: MvpPresenter<*>) {
            fragment.refundNotificationPresenter = presenter as RefundNotificationPresenter
        }

        public override fun providePresenter(fragment: OffersListFragment): MvpPresenter<*> {
            return RefundNotificationPresenter()
        }

    }

}
