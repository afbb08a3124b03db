package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.core.type.TypeReference

// Minimal TypeReference wrapper for parsing JSON into Map<String, Any>
class MapTypeReference : TypeReference<Map<String, Any>>()
