/*
 * hasFeature treats a missing key the same as an explicit false.
 */
package com.melvinia.domain.model.session

data class CompanyFeatures(val features: Map<String, Boolean> = emptyMap()) {
    fun hasFeature(companyFeature: CompanyFeature): Boolean {
        return this.features[companyFeature.value] == true
    }
}
