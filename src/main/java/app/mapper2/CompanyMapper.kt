/*
 * Builds domain Company values from API or database records and turns feature flags, given as
 * database rows or a loose map, into CompanyFeatures.
 */
package app.mapper2

import app.db.CompanyDb
import app.db.CompanyFeatureDb
import com.melvinia.api.model.response.session.CompanyApi
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.Company
import com.melvinia.domain.model.session.CompanyFeatures

class CompanyMapper {
    fun toCompany(item: CompanyApi): Company = Company(IdLong<Company>(item.id), item.name)

    fun toCompanyFromItem(item: CompanyDb): Company = Company(IdLong<Company>(item.id), item.name)

    fun toCompanyFeatures(items: List<CompanyFeatureDb>): CompanyFeatures =
        CompanyFeatures(
            items.associate {
                // A null isEnabled counts as false; when two rows share a name, associate keeps
                // the later one.
                it.name to (it.isEnabled == true)
            },
        )

    fun Map<String, Any?>?.toCompanyFeaturesFromMap(): CompanyFeatures =
        CompanyFeatures(
            this
                ?.filterValues { it is Boolean }
                ?.let { map ->
                    map.mapValues {
                        // Only Boolean values pass the filter, so toString().toBoolean() returns
                        // each flag unchanged, and a null map yields no features.
                        it.value.toString().toBoolean()
                    }
                }.orEmpty(),
        )
}
