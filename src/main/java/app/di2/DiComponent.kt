package app.di2

import org.koin.core.component.KoinComponent

/** The SDK's classes that take their parts from the app's Koin graph. */
interface DiComponent : KoinComponent
