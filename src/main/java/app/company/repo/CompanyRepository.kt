package app.company.repo

import datasource.CompanyLocalDataSource
import app.mapper2.CompanyMapper
import app.mapper2.ExceptionMapper
import storage.Database
import app.db.CompanyDb
import app.db.CompanyFeatureDb
import com.melvinia.domain.model.session.Company
import com.melvinia.domain.model.session.CompanyFeatures
import flow.utils.callbackSignalFlow
import flow.utils.flowWithContext
import flow.utils.flowWithDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every database failure here is rethrown as a domain exception through ExceptionMapper.
 */
class CompanyRepository(
    private val companyMapper: CompanyMapper,
    private val database: Database,
    private val coroutineScope: CoroutineScope,
) : CompanyLocalDataSource {

    override fun updateCompany(company: Company) {
        try {
            database.w()
                .J(company.id.requireValue(), company.name)
        } catch (e: Exception) {
            throw ExceptionMapper.instance.toDomainException(e)
        }
    }

    override fun observeCompany(): Flow<Company> {
        return try {
            // Only building the flow is inside try; errors raised later while collecting are not
            // mapped.
            database.w()
                .M()
                .callbackSignalFlow()
                .flowWithDispatcher(coroutineScope.coroutineContext)
                .let { flow -> CompanyFlow(flow, companyMapper) }
        } catch (e: Exception) {
            throw ExceptionMapper.instance.toDomainException(e)
        }
    }

    override fun updateFeatures(companyFeatures: CompanyFeatures) {
        try {
            // Deletions and writes run inside a single transaction call.
            database.transaction { saveFeatures(companyFeatures, database) }
        } catch (e: Exception) {
            throw ExceptionMapper.instance.toDomainException(e)
        }
    }

    // Deletes stored features that are no longer present, then writes the current ones.
    private fun saveFeatures(features: CompanyFeatures, database: Database) {
        // An empty map removes every stored feature.
        val currentFeatures = features.features.keys.toSet()

        val existingFeatures = database.h()
            .U()
            .b()
            .map { it.name }
            .toSet()

        // Stored names missing from the new set; e.g. stored {a, b} and new {b, c} deletes a.
        val featuresToDelete = existingFeatures.minus(currentFeatures)
        featuresToDelete.forEach { database.h().O(it) }
        // Every current feature is written, including ones already stored.
        features.features.forEach { (name, enabled) -> database.h().R(name, enabled)}
    }

    override fun observeFeatures(): Flow<CompanyFeatures> {
        return try {
            database.h()
                .U()
                .callbackSignalFlow()
                .flowWithContext(coroutineScope.coroutineContext)
                .let { flow -> FeaturesFlow(flow, companyMapper) }
        } catch (e: Exception) {
            throw ExceptionMapper.instance.toDomainException(e)
        }
    }

    /**
     * Each emitted row, including null, is passed to companyMapper; how null maps is left to it.
     */
    private class CompanyFlow(val source: Flow<CompanyDb?>, val companyMapper: CompanyMapper) : Flow<Company> {
        override suspend fun collect(collector: FlowCollector<Company>) {
            source.collect(CompanyMappingCollector(collector, companyMapper))
        }

        private class CompanyMappingCollector(
            val collector: FlowCollector<Company>,
            val companyMapper: CompanyMapper,
        ) : FlowCollector<CompanyDb?> {
            override suspend fun emit(value: CompanyDb?) {
                val company = companyMapper.toCompanyFromItem(value)
                collector.emit(company)
            }
        }
    }

    /**
     * Each emitted list, including null, is passed to companyMapper unchanged.
     */
    private class FeaturesFlow(val source: Flow<List<CompanyFeatureDb>?>, val companyMapper: CompanyMapper) : Flow<CompanyFeatures> {
        override suspend fun collect(collector: FlowCollector<CompanyFeatures>) {
            source.collect(FeaturesMappingCollector(collector, companyMapper))
        }

        private class FeaturesMappingCollector(
            val collector: FlowCollector<CompanyFeatures>,
            val companyMapper: CompanyMapper,
        ) : FlowCollector<List<CompanyFeatureDb>?> {
            override suspend fun emit(value: List<CompanyFeatureDb>?) {
                val features = companyMapper.toCompanyFeatures(value)
                collector.emit(features)
            }
        }
    }
}
