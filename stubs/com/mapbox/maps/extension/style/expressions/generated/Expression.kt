/*
 * Stand-in for the unserved Mapbox Maps SDK v11 (style expressions): an expression is an operator
 * with its arguments, built with the same DSL the indoor map SDK (se.daltaria.lib_map) writes, and
 * written out as style-spec JSON by toJson(). Only the operators the SDK calls; nothing evaluates
 * them, since nothing is drawn.
 */
package com.mapbox.maps.extension.style.expressions.generated

import org.json.JSONArray
import org.json.JSONObject

open class Expression internal constructor(val operator: String?, val arguments: List<Any?>) {

    /** A literal value: a number, string, boolean or list. */
    internal class Literal(val value: Any?) : Expression(null, emptyList())

    private fun toJsonValue(): Any? = when (this) {
        is Literal -> when (val v = value) {
            is List<*> -> JSONArray().apply { put("literal"); put(JSONArray(v)) }
            null -> JSONObject.NULL
            else -> v
        }
        else -> JSONArray().apply {
            put(operator)
            arguments.forEach { put(if (it is Expression) it.toJsonValue() else it) }
        }
    }

    fun toJson(): String = toJsonValue().toString()

    override fun toString(): String = toJson()

    /** Collects the arguments of one operator, in the order the DSL block gives them. */
    open class ExpressionBuilder internal constructor(private val operator: String) {
        internal val arguments = mutableListOf<Any?>()

        fun addArgument(expression: Expression) = apply { arguments.add(expression) }

        fun literal(value: Long) = addArgument(Literal(value))
        fun literal(value: Double) = addArgument(Literal(value))
        fun literal(value: Boolean) = addArgument(Literal(value))
        fun literal(value: String) = addArgument(Literal(value))
        fun literal(value: List<Any>) = addArgument(Literal(value))
        fun literal(value: Int) = addArgument(Literal(value.toLong()))
        fun literal(value: Float) = addArgument(Literal(value.toDouble()))

        fun get(key: String) = addArgument(Expression.get(key))
        fun has(key: String) = addArgument(Expression("has", listOf(Literal(key))))
        fun zoom() = addArgument(Expression("zoom", emptyList()))
        fun accumulated() = addArgument(Expression("accumulated", emptyList()))
        fun color(color: Int) = addArgument(Expression.color(color))
        fun linear() = addArgument(Expression("linear", emptyList()))
        fun exponential(block: ExpressionBuilder.() -> Unit) = addArgument(build("exponential", block))
        fun eq(block: ExpressionBuilder.() -> Unit) = addArgument(build("==", block))
        fun gte(block: ExpressionBuilder.() -> Unit) = addArgument(build(">=", block))
        fun all(block: ExpressionBuilder.() -> Unit) = addArgument(build("all", block))
        fun min(block: ExpressionBuilder.() -> Unit) = addArgument(build("min", block))
        fun concat(block: ExpressionBuilder.() -> Unit) = addArgument(build("concat", block))
        fun toNumber(block: ExpressionBuilder.() -> Unit) = addArgument(build("to-number", block))
        fun switchCase(block: ExpressionBuilder.() -> Unit) = addArgument(build("case", block))
        fun interpolate(block: ExpressionBuilder.() -> Unit) = addArgument(build("interpolate", block))

        /** One input/output pair of an interpolation, added in place. */
        fun stop(block: ExpressionBuilder.() -> Unit) = apply {
            arguments.addAll(ExpressionBuilder("stop").apply(block).arguments)
        }

        fun build(): Expression = Expression(operator, arguments.toList())
    }

    companion object {
        internal fun build(operator: String, block: ExpressionBuilder.() -> Unit): Expression =
            ExpressionBuilder(operator).apply(block).build()

        @JvmStatic
        fun get(key: String): Expression = Expression("get", listOf(Literal(key)))

        @JvmStatic
        fun literal(value: Any): Expression = Literal(value)

        @JvmStatic
        fun color(color: Int): Expression = Expression(
            "rgba",
            listOf(
                Literal((color shr 16 and 0xFF).toLong()),
                Literal((color shr 8 and 0xFF).toLong()),
                Literal((color and 0xFF).toLong()),
                Literal((color ushr 24 and 0xFF) / 255.0)
            )
        )

        @JvmStatic
        fun toString(input: Expression): Expression = Expression("to-string", listOf(input))

        @JvmStatic
        fun interpolate(block: ExpressionBuilder.() -> Unit): Expression = build("interpolate", block)

        @JvmStatic
        fun switchCase(block: ExpressionBuilder.() -> Unit): Expression = build("case", block)

        @JvmStatic
        fun eq(block: ExpressionBuilder.() -> Unit): Expression = build("==", block)

        @JvmStatic
        fun all(block: ExpressionBuilder.() -> Unit): Expression = build("all", block)

        @JvmStatic
        fun any(block: ExpressionBuilder.() -> Unit): Expression = build("any", block)

        @JvmStatic
        fun concat(block: ExpressionBuilder.() -> Unit): Expression = build("concat", block)

        @JvmStatic
        fun min(block: ExpressionBuilder.() -> Unit): Expression = build("min", block)
    }
}
