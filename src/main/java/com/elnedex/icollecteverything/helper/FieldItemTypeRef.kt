package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Jackson TypeReference for decoding JSON to FieldItem
 *
 * Function Callers:
 * - Config.createFieldItems()
 */


class FieldItemTypeRef : TypeReference<FieldItem>()
