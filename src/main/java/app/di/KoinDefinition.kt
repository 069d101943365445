package app.di

import di.module.Module
import factory.DefinitionFactory

// Holds a module together with a definition factory.
data class KoinDefinition(
  val module: Module,
  val factory: DefinitionFactory
)
