package anim

import androidx.transition.ChangeBounds

/**
 * Moves the result cards to their new places.
 */
class CardTransition : ChangeBounds()
