package com.ralveria.dasbible.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import kotlin.math.abs

/**
 * Translates its first child by offset when a vertical nested scroll overruns an end, then springs
 * back to 0. Positive offset means pulled down past the top, negative past the bottom.
 */
class ElasticNestedScrollLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), NestedScrollingParent3 {
    private val nestedScrollHelper = NestedScrollingParentHelper(this)

    /**
     * Drag resistance reaches zero at abs(offset) 800, so offset stops growing near that value.
     */
    private val maxOffset = 800.0f   // sensibilidade de overscroll

    private var offset = 0f
    private var dragging = false
    private var lastTouchY = 0f
    private var initialTouchY = 0f
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private var touchSlop = 0

    private var springAnimator: ValueAnimator? = null
    private var consumingTouch = false

    private val settleRunnable = Runnable { springBack() }

    init {
        // Keeps the translated child from being clipped while it moves.
        clipChildren = false
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // aceita apenas scroll vertical
        return axes and View.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        nestedScrollHelper.onNestedScrollAccepted(child, target, axes, type)
        // A new nested scroll stops any spring or pending settle so offset has a single writer.
        springAnimator?.cancel()
        removeCallbacks(settleRunnable)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        nestedScrollHelper.onStopNestedScroll(target, type)
        if (offset != 0f) {
            // Se terminou um scroll por toque, volta no próximo frame
            if (type == ViewCompat.TYPE_TOUCH) {
                // Posted, so onNestedScrollAccepted can remove it if a new scroll starts first.
                post(settleRunnable) // Espera o próximo frame
            } else {
                // Se terminou um fling, volta imediatamente
                springBack()
            }
        }
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        // O scroll de fling não gera overscroll; só o toque.
        if (type == ViewCompat.TYPE_NON_TOUCH) return

        // Se fizemos overscroll para baixo (top)
        if (dyUnconsumed < 0 && offset >= 0f) {
            // Negated: 30 px left over at the top (dyUnconsumed -30) pulls the child down. The
            // offset sign checks keep each branch from pushing offset across 0.
            applyDrag(-dyUnconsumed.toFloat())
        }

        // Se fizemos overscroll para cima (bottom)
        else if (dyUnconsumed > 0 && offset <= 0f) {
            applyDrag(-dyUnconsumed.toFloat())
        }
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Enquanto este layout consome o toque, a lista não devolve o deslocamento.
        if (consumingTouch) return

        // devolver scroll para anular a offset local
        if (offset > 0 && dy > 0) {
            val delta = dy.toFloat()
            // Takes back at most offset: offset 20, dy 50 gives offset 0, consumed 20, and the
            // list scrolls the other 30. toInt drops the fraction.
            val appliedDelta = if (delta > offset) offset else delta
            offset -= appliedDelta
            consumed[1] = appliedDelta.toInt()
            updateChildTranslation()
        }
        else if (offset < 0 && dy < 0) {
            val delta = dy.toFloat()
            // Mirror for negative offset; clamping to offset stops it from passing 0.
            val appliedDelta = if (delta < offset) offset else delta

            offset -= appliedDelta

            consumed[1] = appliedDelta.toInt()
            updateChildTranslation()
        }
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // Se tiver offset, consumimos tudo (return true) e animamos a volta.
        // Isso impede o NestedScrollView de dar o fling junto.
        if (offset != 0f) {
            springBack()
            // Claims the fling so the child does not fling while springing back.
            return true
        }
        return false
    }

    private fun applyDrag(delta: Float) {
        // Multiplicador reduz sensibilidade
        val factor = (1f - (abs(offset) / maxOffset)).coerceAtLeast(0f)
        val adjusted = delta * factor * 0.7f
        offset += adjusted
        updateChildTranslation()
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)

        // Adds to whatever consumed[1] already holds; reported whenever dyUnconsumed is nonzero.
        if (dyUnconsumed != 0) {
            // ADICIONA ao array existente em vez de sobrescrever (=)
            consumed[1] += dyUnconsumed
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked

        // Se já estamos segurando o toque (dragging), impedimos a lista de ver
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            // Once dragging, every move goes to onTouchEvent instead of the child.
            return true
        }

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = ev.y
                initialTouchY = ev.y
                activePointerId = ev.getPointerId(0)
                dragging = false

                // Lógica de inércia
                if (springAnimator?.isRunning == true) {
                    // CENÁRIO 1: A mola está rodando.
                    // Assumimos o controle (consumingTouch = true).
                    springAnimator?.cancel()
                    // Touching during a spring or with leftover offset makes this layout own the
                    // gesture; onNestedPreScroll then stops giving offset back.
                    consumingTouch = true
                } else {
                    // CENÁRIO 2: Mesmo parada, se houver offset, assumimos o controle.
                    consumingTouch = (offset != 0f)
                }

                // Parada segura da lista interna (Reflection)
                if (offset == 0f) {
                    val child = if (childCount > 0) getChildAt(0) else null
                    if (child is NestedScrollView) {
                        try {
                            // Reads NestedScrollView's private field "mScroller" by name and calls
                            // abortAnimation when isFinished is false, so a touch halts a fling.
                            // Any reflection failure is printed and the touch proceeds.
                            val scrollerField = NestedScrollView::class.java.getDeclaredField("mScroller")
                            scrollerField.isAccessible = true
                            val scroller = scrollerField.get(child)
                            val isFinishedMethod = scroller.javaClass.getMethod("isFinished")
                            val isFinished = isFinishedMethod.invoke(scroller) as Boolean
                            if (!isFinished) {
                                scroller.javaClass.getMethod("abortAnimation").invoke(scroller)
                            }
                        } catch (e: Exception) { e.printStackTrace() }
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (consumingTouch && offset != 0f && activePointerId != MotionEvent.INVALID_POINTER_ID) {
                    val pointerIndex = ev.findPointerIndex(activePointerId)
                    if (pointerIndex != -1) {
                        val y = ev.getY(pointerIndex)
                        // Measured from the down position, so the slop counts total movement.
                        val dy = y - initialTouchY
                        // Movimentou o suficiente? Assume o gesto do pai
                        if (abs(dy) > touchSlop) {
                            dragging = true
                            // Reset so the first delta in onTouchEvent starts where the slop was
                            // crossed.
                            lastTouchY = y
                            return true
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                dragging = false
                consumingTouch = false
                activePointerId = MotionEvent.INVALID_POINTER_ID
                if (offset != 0f) springBack()
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = event.y
                activePointerId = event.getPointerId(0)
                // Returning true keeps this view receiving the rest of the gesture.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) return false
                val pointerIndex = event.findPointerIndex(activePointerId)
                if (pointerIndex < 0) return false

                val y = event.getY(pointerIndex)
                val dy = y - lastTouchY

                lastTouchY = y

                if (dragging) {
                    // Moves before dragging only update lastTouchY.
                    applyDrag(dy)
                }
                return true
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                dragging = false
                activePointerId = MotionEvent.INVALID_POINTER_ID

                if (offset != 0f) {
                    springBack()
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun updateChildTranslation() {
        if (childCount > 0) {
            val child = getChildAt(0)

            // 1. Move o primeiro filho inteiro
            child.translationY = offset

            // 2. Chama a lógica inversa dentro (Conteiner -> NestedScrollView)
            updateInnerTranslation()
        }
    }

    // Compensa a offset positiva no conteúdo interno (filho do filho do primeiro filho)
    private fun updateInnerTranslation() {
        // Navegamos para: ElasticLayout -> Conteiner -> NestedScrollView
        if (childCount == 0) return
        // Expects this -> container -> scroll view -> frame; any other shape or empty group
        // returns unchanged.
        val container = getChildAt(0) as? ViewGroup ?: return
        if (container.childCount == 0) return

        // Assumindo que o NestedScrollView é o primeiro filho do Conteiner
        val nestedScrollView = container.getChildAt(0) as? ViewGroup ?: return
        if (nestedScrollView.childCount == 0) return // Se a lista estiver vazia

        // Primeiro filho do ScrollView
        val recyclerFrame = nestedScrollView.getChildAt(0)

        // Se offset > 0 (puxando para baixo), o conteúdo interno sobe (-offset).
        if (offset > 0f) {
            // Cancels the container's +offset, so this frame stays still on screen while pulled
            // down.
            recyclerFrame.translationY = -offset
        } else {
            // Se offset for 0 ou negativo, garante que o frame interno volte a posição original
            recyclerFrame.translationY = 0f
        }
    }

    private fun springBack() {
        springAnimator?.cancel()

        // Starts from the current offset, so a restart mid-spring continues smoothly.
        springAnimator = ValueAnimator.ofFloat(offset, 0f).apply {
            duration = 300L
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                offset = it.animatedValue as Float
                updateChildTranslation()
                updateInnerTranslation()
            }
            start()
        }
    }
}
