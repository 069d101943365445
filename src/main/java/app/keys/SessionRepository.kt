/*
 * Groups the session caches, each keyed by a StoreKey: user info in a KeyedStore, and company
 * features and permissions in CachedFetchers. It also offers a suspend call that gives the
 * permissions as a map from UserPermission to an untyped value.
 */
package app.keys

import app.result3.CachedFetcher
import app.store.KeyedStore
import com.melvinia.domain.model.session.CompanyFeatures
import com.melvinia.domain.model.session.UserInfo
import com.melvinia.domain.model.session.UserPermissions
import com.melvinia.mobile.lib.app.domain.permissions.model.UserPermission

/**
 * The signed-in user's info, company features and permissions, each a cached store.
 */
interface SessionRepository {
    val userInfoStore: KeyedStore<StoreKey, UserInfo>

    val companyFeaturesStore: CachedFetcher<StoreKey, CompanyFeatures>

    val userPermissionsStore: CachedFetcher<StoreKey, UserPermissions>

    suspend fun getUserPermissionMap(): Map<UserPermission, Any?>
}
