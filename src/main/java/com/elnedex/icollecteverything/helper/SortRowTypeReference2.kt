/*
 * Jackson type token for parsing row JSON into a String-to-Any map.
 */
package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.core.type.TypeReference

class SortRowTypeReference2: TypeReference<Map<String, Any>>()
