package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Jackson TypeReference for decoding the local app config JSON
 *
 * Function Callers:
 * - Config.getLocalAppConfig()
 */
class LocalAppConfigTypeRef : TypeReference<Map<String, Any?>>()
