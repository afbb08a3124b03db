package com.elnedex.icollecteverything.main

import com.fasterxml.jackson.core.type.TypeReference

// create a type reference class for the badges data
class BadgesTypeReference : TypeReference<Map<String, Any>>()
