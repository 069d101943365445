package app.di

import org.koin.core.module.Module
import factory.DefinitionFactory

// Holds a module together with a definition factory.
data class KoinDefinition(
  val module: Module,
  val factory: DefinitionFactory
)
