/*
 * Names the three recipient categories of a message: direct, carbon copy and blind carbon copy.
 */
package com.melvinia.presentation.features.compose.model

enum class EmailTypeUi {
    TO, CC, BCC
}
