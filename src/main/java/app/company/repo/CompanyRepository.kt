/*
 * Stores one company row and a set of named feature flags in the SQLDelight database, and exposes
 * both as flows of domain models. Writes run at once, and any exception they raise is rethrown
 * through ExceptionMapper.toMelviNiaException. Reads turn the selectAll queries into flows that
 * re-query each time the table changes, running on the context of the injected scope. Those flows
 * are wrapped in private Flow classes that pass each emitted value through CompanyMapper. A
 * feature write replaces the stored set as a whole inside one transaction.
 */
package app.company.repo

import d3.CompanyLocalDataSource
import app.mapper2.CompanyMapper
import app.mapper2.ExceptionMapper
import app.database3.MailboxDatabase as Database
import app.db.CompanyDb
import app.db.CompanyFeatureDb
import com.melvinia.domain.model.session.Company
import com.melvinia.domain.model.session.CompanyFeatures
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CompanyRepository(
    private val companyMapper: CompanyMapper,
    private val database: Database,
    private val coroutineScope: CoroutineScope,
) : CompanyLocalDataSource {

    override fun updateCompany(company: Company) {
        try {
            database.companyQueries
                .insert(company.id.requireValue(), company.name)
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    override fun observeCompany(): Flow<Company> {
        return try {
            // The query must yield at most one row, because mapToOneOrNull rejects more than one.
            // An empty table gives null, which CompanyFlow drops.
            database.companyQueries
                .selectAll()
                .asFlow()
                .mapToOneOrNull(coroutineScope.coroutineContext)
                .let { flow -> CompanyFlow(flow, companyMapper) }
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    override fun updateFeatures(companyFeatures: CompanyFeatures) {
        try {
            // Running inside one transaction makes the deletes and upserts land together, and a
            // failure rolls all of them back.
            database.transaction { saveFeatures(companyFeatures, database) }
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    // Deletes stored features that are no longer present, then writes the current ones.
    private fun saveFeatures(features: CompanyFeatures, database: Database) {
        val currentFeatures = features.features.keys.toSet()

        val existingFeatures = database.companyFeatureQueries
            .selectAll()
            .executeAsList()
            .map { it.name }
            .toSet()

        // Example: stored {a, b, c} and current {b, d} delete a and c, and then b and d are
        // upserted with their enabled values.
        val featuresToDelete = existingFeatures.minus(currentFeatures)
        featuresToDelete.forEach { database.companyFeatureQueries.deleteByName(it) }
        features.features.forEach { (name, enabled) -> database.companyFeatureQueries.upsert(name, enabled)}
    }

    override fun observeFeatures(): Flow<CompanyFeatures> {
        return try {
            database.companyFeatureQueries
                .selectAll()
                .asFlow()
                .mapToList(coroutineScope.coroutineContext)
                .let { flow -> FeaturesFlow(flow, companyMapper) }
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    /**
     * Wraps the row flow so that each non-null row is mapped to a Company before it reaches the
     * downstream collector.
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
                // No stored company (nothing saved yet) emits nothing.
                val company = value?.let { companyMapper.toCompanyFromItem(it) } ?: return
                collector.emit(company)
            }
        }
    }

    private class FeaturesFlow(val source: Flow<List<CompanyFeatureDb>?>, val companyMapper: CompanyMapper) : Flow<CompanyFeatures> {
        override suspend fun collect(collector: FlowCollector<CompanyFeatures>) {
            source.collect(FeaturesMappingCollector(collector, companyMapper))
        }

        private class FeaturesMappingCollector(
            val collector: FlowCollector<CompanyFeatures>,
            val companyMapper: CompanyMapper,
        ) : FlowCollector<List<CompanyFeatureDb>?> {
            override suspend fun emit(value: List<CompanyFeatureDb>?) {
                // A null list is treated as empty, so the mapper always gets a list and a value is
                // emitted on every change, even when no features are stored.
                val features = companyMapper.toCompanyFeatures(value.orEmpty())
                collector.emit(features)
            }
        }
    }
}
