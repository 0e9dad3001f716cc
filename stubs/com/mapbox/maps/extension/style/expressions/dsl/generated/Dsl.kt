/*
 * Stand-in for the unserved Mapbox Maps SDK v11 (top-level expression DSL): the functions the
 * indoor map SDK (se.daltaria.lib_map) imports, each building the same Expression as the
 * Expression companion does.
 */
package com.mapbox.maps.extension.style.expressions.dsl.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression

fun get(key: String): Expression = Expression.get(key)

fun interpolate(block: Expression.ExpressionBuilder.() -> Unit): Expression = Expression.interpolate(block)

fun eq(block: Expression.ExpressionBuilder.() -> Unit): Expression = Expression.eq(block)

fun all(block: Expression.ExpressionBuilder.() -> Unit): Expression = Expression.all(block)
