/*
 * Company and feature set are each written by an update call and read only as a Flow, with no
 * one-off getter.
 */
package d3

import com.melvinia.domain.model.session.Company
import com.melvinia.domain.model.session.CompanyFeatures
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's company and its enabled features.
 */
interface CompanyLocalDataSource {

    fun updateCompany(company: Company)

    fun observeCompany(): Flow<Company>

    fun updateFeatures(companyFeatures: CompanyFeatures)

    fun observeFeatures(): Flow<CompanyFeatures>
}
