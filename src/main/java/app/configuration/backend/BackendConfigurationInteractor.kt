package app.configuration.backend

/** The backend's configuration; the routes screen is handed it, no member of it is called yet. */
class BackendConfigurationInteractor
