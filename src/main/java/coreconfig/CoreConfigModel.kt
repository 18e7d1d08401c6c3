package coreconfig

/**
 * What CoreInitializer needs from the core's configuration.
 */
class CoreConfigModel(val adRegistryKey: String)
