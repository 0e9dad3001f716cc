/*
 * Declares the app's dependency graph for Koin. Each single gives one shared instance, created the
 * first time it is requested. The two API bindings are typed by interface, so anything that asks
 * for IDPAdminApi or CBPackendApi receives the production class.
 */
package dk.sg.cp

import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CBPackendProdApi
import dk.sg.cp.api.IDPAdminApi
import dk.sg.cp.api.IDPAdminProdApi
import dk.sg.cp.features.chatworkinghours.ChatWorkingHoursRepository
import dk.sg.cp.features.go.GenerateQRCodeRepository
import dk.sg.cp.features.marketingconsent.MarketingConsentRepository
import dk.sg.cp.features.mbo.MBORepository
import dk.sg.cp.features.translation.TranslationManager
import dk.sg.cp.features.translation.TranslationRepository
import dk.sg.cp.repository.CategoryRepository
import dk.sg.cp.repository.OfferRepository
import dk.sg.cp.repository.ProductRepository
import dk.sg.cp.repository.ShoppingListRepository
import dk.sg.cp.use_case.ShoppingListUseCase
import org.koin.dsl.module

/**
 * The app's Koin bindings: the two backend connections and the repositories the screens inject.
 */
val appModule = module {
    single<IDPAdminApi> { IDPAdminProdApi() }
    single<CBPackendApi> { CBPackendProdApi() }
    single { TranslationRepository() }
    single { TranslationManager() }
    single { CategoryRepository() }
    single { ShoppingListRepository() }
    // get() resolves the constructor argument by its type when the instance is first built. The
    // order of these lines therefore does not matter, but every type a constructor needs must be
    // declared.
    single { OfferRepository(get()) }
    single { ProductRepository(get()) }
    single { ShoppingListUseCase(get(), get()) }
    single { MarketingConsentRepository() }
    single { MBORepository() }
    single { GenerateQRCodeRepository() }
    single { ChatWorkingHoursRepository() }
}
