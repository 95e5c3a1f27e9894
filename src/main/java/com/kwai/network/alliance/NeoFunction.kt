/*
 * Defines the built-in functions of a small expression language as singleton objects, each
 * registered with its name and argument count. Functions with one or two arguments override
 * evaluate(context, a, b), while replace and if, which take three, override evaluateArgs. The base
 * evaluate forwards to evaluateArgs, so every function must override one of the two. Numeric
 * functions return Int where the result fits and Double otherwise. while, if and toBool share one
 * set of truthiness rules, and randomGenerator is the only mutable state the companion holds.
 */
package com.kwai.network.alliance

import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlin.random.Random

/**
 * Whatever flags the caller passes, the lowest bit is always set before they reach the base class,
 * and the two base parameters after the name are fixed at zero.
 */
internal abstract class NeoFunction @JvmOverloads constructor(name: String, argc: Int, flags: Int = 0) :
    NeoBaseFunction(name, 0, 0, argc, flags or 1) {

    companion object {
        /**
         * Shared by every call to random() and created lazily on first use, seeded with the
         * current time. Because it is a public mutable field, it can be replaced, for instance
         * with a fixed-seed generator to make results repeatable.
         */
        @JvmField
        var randomGenerator: Random? = null

        @JvmField
        val MAX = object : NeoFunction("max", 2) {
            // Two Ints give an Int, a null on one side yields the other side unchanged, and any
            // other pair becomes Double. For example, max(2, 3) is the Int 3, max(2, 3.5) is 3.5,
            // and max(null, 4) is 4.
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? = when {
                a is Int && b is Int -> max(a, b)
                // Throws when neither side is a Number, which includes both being null; a single
                // null passes on to the next branches.
                a !is Number && b !is Number -> throw IllegalArgumentException("max $a,$b")
                a == null -> b
                b == null -> a
                else -> max((a as Number).toDouble(), (b as Number).toDouble())
            }
        }

        @JvmField
        val MIN = object : NeoFunction("min", 2) {
            // Mirrors max: min(5, 7) gives the Int 5, min(1.5, 2) gives 1.5 as a Double, and
            // min(null, 4) gives 4.
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? = when {
                a is Int && b is Int -> min(a, b)
                a !is Number && b !is Number -> throw IllegalArgumentException("min $a,$b")
                a == null -> b
                b == null -> a
                else -> min((a as Number).toDouble(), (b as Number).toDouble())
            }
        }

        @JvmField
        val ROUND = object : NeoFunction("round", 1) {
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? = when {
                a is Int -> a
                a is Number -> {
                    // Half-even rounding; values outside the Int range stay Double
                    val rounded = round(a.toDouble())
                    // For example, round(2.6) returns the Int 3, while round(3.0E10) returns
                    // 3.0E10.
                    if (rounded <= Int.MAX_VALUE && rounded >= Int.MIN_VALUE) rounded.toInt() else rounded
                }
                else -> throw IllegalArgumentException("round $a")
            }
        }

        @JvmField
        val CEIL = object : NeoFunction("ceil", 1) {
            // Ints pass through untouched, and other numbers go up to the next whole value, so
            // ceil(2.1) is 3 and ceil(-2.1) is -2, both as Int when in range.
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? = when {
                a is Int -> a
                a is Number -> {
                    val rounded = ceil(a.toDouble())
                    if (rounded <= Int.MAX_VALUE && rounded >= Int.MIN_VALUE) rounded.toInt() else rounded
                }
                else -> throw IllegalArgumentException("ceil $a")
            }
        }

        @JvmField
        val FLOOR = object : NeoFunction("floor", 1) {
            // Uses the same narrowing as ceil but rounds down: floor(2.9) is 2 and floor(-2.1) is
            // -3.
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? = when {
                a is Int -> a
                a is Number -> {
                    val rounded = floor(a.toDouble())
                    if (rounded <= Int.MAX_VALUE && rounded >= Int.MIN_VALUE) rounded.toInt() else rounded
                }
                else -> throw IllegalArgumentException("floor $a")
            }
        }

        @JvmField
        val ABS = object : NeoFunction("abs", 1) {
            // Int input stays Int and any other Number comes back as Double, so abs(-3) is 3 but
            // abs(-3L) is 3.0.
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? = when {
                a is Int -> abs(a)
                a is Number -> abs(a.toDouble())
                else -> throw IllegalArgumentException("abs $a")
            }
        }

        @JvmField
        val IS_NAN = object : NeoFunction("isNan", 1) {
            // Answers with 1 or 0 rather than a Boolean. An Int can never be NaN, and anything
            // that is not a Number, null included, counts as not NaN.
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? = when {
                a is Int -> 0
                a is Number -> if (java.lang.Double.isNaN(a.toDouble())) 1 else 0
                else -> 0
            }
        }

        @JvmField
        val CONTAINS = object : NeoFunction("contains", 2) {
            // b is the substring to look for and a is the text. A null on either side yields 0
            // instead of an error, so contains(null, "x") and contains("abc", null) are both 0,
            // while contains("abc", "b") is 1.
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? = when {
                b is String -> when {
                    a is String -> if (a.contains(b)) 1 else 0
                    a == null -> 0
                    else -> throw IllegalArgumentException("contains() must be string: $a")
                }

                b == null -> 0
                else -> throw IllegalArgumentException("contains() must be string: $b")
            }
        }

        @JvmField
        val STARTS_WITH = object : NeoFunction("startsWith", 2) {
            // Follows the same null and type rules as contains: startsWith("abc", "ab") is 1, a
            // null text or prefix gives 0, and a non-String throws.
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? = when {
                b is String -> when {
                    a is String -> if (a.startsWith(b)) 1 else 0
                    a == null -> 0
                    else -> throw IllegalArgumentException("startsWith() must be string: $a")
                }

                b == null -> 0
                else -> throw IllegalArgumentException("startsWith() must be string: $b")
            }
        }

        @JvmField
        val ENDS_WITH = object : NeoFunction("endsWith", 2) {
            // Follows the same rules for suffixes, so endsWith("abc", "bc") is 1.
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? = when {
                b is String -> when {
                    a is String -> if (a.endsWith(b)) 1 else 0
                    a == null -> 0
                    else -> throw IllegalArgumentException("endsWith() must be string: $a")
                }

                b == null -> 0
                else -> throw IllegalArgumentException("endsWith() must be string: $b")
            }
        }

        @JvmField
        val TO_UPPER_CASE = object : NeoFunction("toUpperCase", 1) {
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? = when {
                // Uses the device's default locale, so results can differ between locales, for
                // example for the letter i under Turkish casing rules.
                a is String -> a.uppercase(Locale.getDefault())
                // A null input passes through as null rather than failing.
                a == null -> null
                else -> throw IllegalArgumentException("toUpperCase() must be string: $a")
            }
        }
        @JvmField
        val TO_LOWER_CASE = object : NeoFunction("toLowerCase", 1) {
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? = when {
                a is String -> a.lowercase(Locale.getDefault())
                a == null -> null
                else -> throw IllegalArgumentException("toLowerCase() must be string: $a")
            }
        }
        @JvmField
        val SPLIT = object : NeoFunction("split", 2) {
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? {
                // The separator is checked first, so a non-String separator throws even when the
                // text is null.
                if (b !is String) throw IllegalArgumentException("split() must be string: $b")
                return when {
                    // The separator is a regular expression, not a literal, and trailing empty
                    // pieces are removed. For example, split("a,b,,", ",") gives an Array of "a"
                    // and "b".
                    a is String -> Regex(b).split(a, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                    a == null -> null
                    else -> throw IllegalArgumentException("split() must be string: $a")
                }
            }
        }

        @JvmField
        val REPLACE = object : NeoFunction("replace", 3) {

            override fun evaluateArgs(context: EvalContext?, vararg args: Any?): Any? = when {
                // Only a null text short-circuits to null. The search and replacement arguments
                // must both be Strings, and the replacement is literal, so replace("a.b", ".",
                // "-") gives "a-b".
                args[0] == null -> null
                args[0] is String && args[1] is String && args[2] is String ->
                    (args[0] as String).replace(args[1] as String, args[2] as String)

                else -> throw IllegalArgumentException("replace() must be string: " + args[0] + ", " + args[1] + ", " + args[2])
            }
        }

        @JvmField
        val WHILE = object : NeoFunction("while", 2) {

            override fun evaluate(context: EvalContext?, arg0: Any?, arg1: Any?): Any? {
                var res: Any? = null
                // Both arguments must arrive unevaluated as Blocks so that the condition can be
                // re-run before every pass.
                require(arg0 is Block && arg1 is Block) { "while() arg must be a block" }
                // Nonzero numbers, non-empty strings, true and any other non-null value keep the
                // loop running.
                while (when (val cond = arg0.eval(context, "while()")) {
                        is Int -> cond != 0
                        is Number -> cond.toDouble() != 0.0
                        is String -> cond.isNotEmpty()
                        is Boolean -> cond
                        else -> cond != null
                    }
                ) {
                    res = arg1.eval(context, "while{}")
                }
                // Returns the body's last result, or null when the condition was false from the
                // start.
                return res
            }
        }

        @JvmField
        val TO_STRING = object : NeoFunction("toString", 1) {
            // Null becomes the empty string, and every other value uses its own toString.
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any = a?.toString() ?: ""
        }

        @JvmField
        val TO_INT = object : NeoFunction("toInt", 1) {
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? = when {
                // Null counts as 0 and Booleans as 1 or 0. Other Numbers are truncated toward
                // zero, so 3.9 gives 3, and any other value is parsed from its string form, which
                // throws NumberFormatException for text such as "3.9".
                a == null -> 0
                a is Number -> a.toInt()
                a is Boolean -> if (a) 1 else 0
                else -> a.toString().toInt()
            }
        }

        @JvmField
        val TO_DOUBLE = object : NeoFunction("toDouble", 1) {
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? = when {
                // Applies the same conversions as toInt but to Double, so "3.9" parses to 3.9 and
                // true becomes 1.0.
                a == null -> 0.0
                a is Number -> a.toDouble()
                a is Boolean -> if (a) 1.0 else 0.0
                else -> a.toString().toDouble()
            }
        }

        @JvmField
        val TO_BOOL = object : NeoFunction("toBool", 1) {
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? = when {
                // Uses the same truthiness rules as if and while, and any non-null object that is
                // not a number, string or Boolean is true.
                a is Int -> a != 0
                a is Number -> a.toDouble() != 0.0
                a is String -> a.isNotEmpty()
                a is Boolean -> a
                a == null -> false
                else -> true
            }
        }

        @JvmField
        val TIME = object : NeoFunction("time", 0) {
            // Returns the current time in seconds as a Double, keeping milliseconds as the
            // fraction; for example, 1500 ms gives 1.5.
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any =
                System.currentTimeMillis() / 1000.0
        }

        @JvmField
        val PRINT = object : NeoFunction("print", 1) {
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any = 1
        }

        @JvmField
        val EVAL = object : NeoFunction("eval", 1) {
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? {
                // Evaluates the block with the caller's own context, unlike eval2, which builds a
                // fresh one.
                require(a is Evalable) { "eval() must be block: $a" }
                return a.eval(context, "eval")
            }

        }

        @JvmField
        val EVAL2 = object : NeoFunction("eval2", 2) {
            override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? {
                require(a is Evalable) { "eval2() must be block: $a" }

                // A separate context lets the block see b as its value without changing the
                // caller's value. variables is assigned by reference, so writes into it are shared
                // with the caller.
                val context2 = EvalContext()
                // context must be non-null here, because a null context throws before the block
                // runs.
                context2.value = context!!.value
                context.variables?.let { context2.variables = it }

                context2.value = b
                return a.eval(context2, "eval2")
            }
        }

        @JvmField
        val IF = object : NeoFunction("if", 3) {

            override fun evaluateArgs(context: EvalContext?, vararg args: Any?): Any? {
                // args[0] is used as it arrives. Only the chosen branch is evaluated, and only if
                // it is Evalable, so the other branch's side effects never happen.
                val cond: Any? = args[0]
                val bool = when (cond) {
                    is Int -> cond != 0
                    is Number -> cond.toDouble() != 0.0
                    is String -> cond.isNotEmpty()
                    is Boolean -> cond
                    else -> (cond != null)
                }
                // For example, if(0, x, y) and if("", x, y) both take the else side, while if("0",
                // x, y) takes the then side because the string is not empty.
                return if (bool) {
                    when (val value = args[1]) {
                        is Evalable -> value.eval(context, "if")
                        else -> value
                    }
                } else {
                    when (val value = args[2]) {
                        is Evalable -> value.eval(context, "if.else")
                        else -> value
                    }
                }
            }

        }

        @JvmField
        val COALESCE: NeoFunction = object : NeoFunction("coalesce", 2) {

            override fun evaluate(context: EvalContext?, arg0: Any?, arg1: Any?): Any? {
                // Only null falls through to the second argument; 0, false and the empty string
                // are returned as they are.
                return arg0 ?: arg1
            }

        }

        @JvmField
        val COMPARE_VERSION: NeoFunction = object : NeoFunction("compareVersion", 2) {
            override fun evaluate(context: EvalContext?, arg0: Any?, arg1: Any?): Any? = when {
                // A null version sorts before any other, and two nulls are equal, so
                // compareVersion(null, "1.0") is -1 and compareVersion("1.0", null) is 1.
                arg0 == null -> if (arg1 == null) 0 else -1
                arg1 == null -> 1
                arg0 is String && arg1 is String -> VersionUtils.compare(arg0, arg1)
                else -> throw IllegalArgumentException("compareVersion $arg0,$arg1 is not supported")
            }
        }

        @JvmField
        val RANDOM: NeoFunction = object : NeoFunction("random", 1) {
            override fun evaluate(context: EvalContext?, arg0: Any?, arg1: Any?): Any? {
                // The bound must be an Int, or the cast throws, and it must be positive for
                // nextInt. The result lies in 0 until range, so random(6) gives 0 to 5.
                val range = arg0 as Int
                if (randomGenerator == null) {
                    randomGenerator = Random(System.currentTimeMillis())
                }
                return randomGenerator!!.nextInt(range)
            }

        }
    }

    // Two-argument calls are forwarded to the vararg form
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("")
    override fun evaluate(context: EvalContext?, a: Any?, b: Any?): Any? =
        evaluateArgs(context, a, b)

    // Functions taking more than two arguments override this
    open fun evaluateArgs(context: EvalContext?, vararg args: Any?): Any? {
        // Any function that overrides neither evaluate nor this method ends up here. replace and
        // if override this one, and all the others override evaluate.
        throw IllegalStateException("argc>2 not implemented")
    }
}
