package app.beacon.ui

import com.melvinia.beacon.internal.data.remote.BeaconApiClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** What the SDK's article rating view and dialog inject. */
val beaconUiModule = module {
    single { ArticleFooterContent(androidContext()) }
    single { BeaconApiClient.colors }
}
