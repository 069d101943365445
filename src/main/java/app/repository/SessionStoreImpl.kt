/*
 * Builds lazily created Store5 caches for the signed-in user's info, company, company features and
 * permissions, each pairing a fetcher with a local source of truth. User info is fetched remotely,
 * saved locally, and then the common session repository is refreshed. The other three fetchers
 * call reset on the user info store and then re-emit the first value already held locally, which
 * their writers store back. The permission map is derived from the permissions store.
 */
package app.repository

import Q3.CommonSessionRepository
import app.store.KeyedStore
import com.melvinia.domain.exception.CurrentUserNotFoundException
import com.melvinia.domain.model.session.Company
import com.melvinia.domain.model.session.CompanyFeatures
import com.melvinia.domain.model.session.UserInfo
import com.melvinia.domain.model.session.UserInfoFull
import com.melvinia.domain.model.session.UserPermissions
import com.melvinia.mobile.lib.app.domain.permissions.model.UserPermission
import d3.CompanyLocalDataSource
import d3.SessionLocalDataSource
import d3.UserPermissionsLocalDataSource
import remote.SessionRemoteDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.StoreBuilder
import app.keys.SessionRepository
import app.keys.StoreKey
import app.result3.CachedFetcher

class SessionStoreImpl(
    private val sessionLocalDataSource: SessionLocalDataSource,
    private val sessionRemoteDataSource: SessionRemoteDataSource,
    private val companyLocalDataSource: CompanyLocalDataSource,
    private val userPermissionsLocalDataSource: UserPermissionsLocalDataSource,
    private val commonSessionRepository: CommonSessionRepository,
    coroutineScope: CoroutineScope
) : SessionRepository {

    /**
     * Each store is built on first access through a synchronized lazy delegate, and all of them
     * share the constructor's scope. The flow fetchers below read this property, so any fetch of
     * company, features or permissions builds the user info store if it does not exist yet.
     */
    override val userInfoStore: KeyedStore<StoreKey, UserInfo> by lazy {
        createUserInfoStore(coroutineScope)
    }

    private val companyStore: KeyedStore<StoreKey, Company> by lazy {
        createCompanyStore(coroutineScope)
    }

    override val companyFeaturesStore: CachedFetcher<StoreKey, CompanyFeatures> by lazy {
        createCompanyFeaturesStore(coroutineScope)
    }

    override val userPermissionsStore: CachedFetcher<StoreKey, UserPermissions> by lazy {
        createUserPermissionsStore(coroutineScope)
    }

    private fun createUserInfoStore(scope: CoroutineScope): KeyedStore<StoreKey, UserInfo> {
        return KeyedStore(
            StoreKey.USER_INFO,
            StoreBuilder.from(
                Fetcher.of<StoreKey, UserInfoFull> {
                    // Fetcher.of wraps one suspend call, so each fetch yields a single remote
                    // UserInfoFull. The writer below saves it locally and only afterwards calls
                    // refresh on the common session repository.
                    sessionRemoteDataSource.getUserInfo()
                },
                SourceOfTruth.of<StoreKey, UserInfoFull, UserInfo>(
                    nonFlowReader = {
                        try {
                            sessionLocalDataSource.getUserInfo()
                        } catch (exception: CurrentUserNotFoundException) {
                            // Store library handles null responses indicating that there was not a value.
                            null
                        }
                    },
                    writer = { _, response ->
                        sessionLocalDataSource.saveUserInfo(response)
                        commonSessionRepository.refresh()
                    }
                )
            ).scope(scope)
        )
    }

    /**
     * Both the fetcher and the reader here come from the same permissions source, so a fetch
     * writes back data that was already stored locally rather than data from the network.
     */
    private fun createUserPermissionsStore(scope: CoroutineScope): KeyedStore<StoreKey, UserPermissions> {
        return KeyedStore(
            StoreKey.USER_PERMISSIONS,
            StoreBuilder.from(
                Fetcher.ofFlow<StoreKey, UserPermissions> { fetchUserPermissionsFlow(it) },
                SourceOfTruth.of<StoreKey, UserPermissions, UserPermissions>(
                    reader = { readUserPermissionsLocalFlow(it) },
                    writer = { _, data ->
                        userPermissionsLocalDataSource.updatePermissions(data)
                    }
                )
            ).scope(scope)
        )
    }

    /**
     * Same pattern as the permissions store, built over the company source's features flow and its
     * updateFeatures writer.
     */
    private fun createCompanyFeaturesStore(scope: CoroutineScope): KeyedStore<StoreKey, CompanyFeatures> {
        return KeyedStore(
            StoreKey.COMPANY_FEATURES,
            StoreBuilder.from(
                Fetcher.ofFlow<StoreKey, CompanyFeatures> { fetchCompanyFeaturesFlow(it) },
                SourceOfTruth.of<StoreKey, CompanyFeatures, CompanyFeatures>(
                    reader = { readCompanyFeaturesLocalFlow(it) },
                    writer = { _, data ->
                        companyLocalDataSource.updateFeatures(data)
                    }
                )
            ).scope(scope)
        )
    }

    /**
     * Same pattern again, using observeCompany and updateCompany.
     */
    private fun createCompanyStore(scope: CoroutineScope): KeyedStore<StoreKey, Company> {
        return KeyedStore(
            StoreKey.COMPANY,
            StoreBuilder.from(
                Fetcher.ofFlow<StoreKey, Company> { fetchCompanyFlow(it) },
                SourceOfTruth.of<StoreKey, Company, Company>(
                    reader = { readCompanyLocalFlow(it) },
                    writer = { _, data ->
                        companyLocalDataSource.updateCompany(data)
                    }
                )
            ).scope(scope)
        )
    }

    /**
     * The key is ignored. At most one value is emitted: the first from observeFeatures, or none
     * when that flow completes empty or its first element is null.
     */
    private fun fetchCompanyFeaturesFlow(key: StoreKey) = flow {
        userInfoStore.reset()

        companyLocalDataSource.observeFeatures().firstOrNull()
            ?.let { emit(it) }
    }

    /**
     * The reader returns the whole observed flow, not just its first element, so Store keeps
     * receiving later emissions from this source.
     */
    private fun readCompanyFeaturesLocalFlow(key: StoreKey) =
        companyLocalDataSource.observeFeatures()

    /**
     * Mirrors the features fetcher: reset first, then at most one local company value.
     */
    private fun fetchCompanyFlow(key: StoreKey) = flow {
        userInfoStore.reset()

        companyLocalDataSource.observeCompany().firstOrNull()
            ?.let { emit(it) }
    }

    private fun readCompanyLocalFlow(key: StoreKey) =
        companyLocalDataSource.observeCompany()

    /**
     * Mirrors the features fetcher for permissions; if no value is emitted, the writer is not
     * called.
     */
    private fun fetchUserPermissionsFlow(key: StoreKey) = flow {
        userInfoStore.reset()

        userPermissionsLocalDataSource.observePermissions().firstOrNull()
            ?.let { emit(it) }
    }

    private fun readUserPermissionsLocalFlow(key: StoreKey) =
        userPermissionsLocalDataSource.observePermissions()

    override suspend fun getUserPermissionMap(): Map<UserPermission, Any?> {
        // Reads through the permissions store rather than the local source directly, so the
        // store's fetch and write path applies.
        val permissions = userPermissionsStore.get()
        // If two API keys convert to the same permission, mapKeys keeps the later entry in
        // iteration order. For example, keys a then b both mapping to X leave X paired with b's
        // value.
        return permissions.permissions.mapKeys { UserPermission.fromApi(it.key) }
    }
}
