package app.di

/**
 * Optional extra setup for the API clients' HTTP stack. The app builds its clients without one.
 */
class ApiModule
