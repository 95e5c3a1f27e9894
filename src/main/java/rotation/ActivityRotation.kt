package rotation

import android.app.Activity
import com.pro.pages.ite.AbstruseActivity
import com.pro.pages.ite.BizarreActivity
import com.pro.pages.ite.CelestialActivity
import com.pro.pages.ite.DriftwoodActivity
import com.pro.pages.ite.EmberActivity
import com.pro.pages.ite.ForageActivity
import com.pro.pages.ite.GleamActivity
import com.pro.pages.ite.HarborActivity
import com.pro.pages.ite.InfiniteActivity
import com.pro.pages.ite.JubilantActivity
import com.pro.pages.ite.KindredActivity
import com.pro.pages.ite.LushActivity
import com.pro.pages.ite.MotifActivity
import com.pro.pages.ite.NexusActivity
import com.pro.pages.ite.OasisActivity
import com.pro.pages.ite.PerplexActivity
import com.pro.pages.ite.QuakeActivity
import com.pro.pages.ite.RaptureActivity
import com.pro.pages.ite.SerenityActivity
import com.pro.pages.ite.TranquilActivity
import com.pro.pages.ite.UnravelActivity
import com.pro.pages.ite.UnveilActivity
import com.pro.pages.ite.VerdantActivity
import com.pro.pages.ite.VortexActivity
import com.pro.pages.ite.WanderActivity
import com.pro.pages.ite.WaneActivity
import com.pro.pages.ite.XploreActivity
import com.pro.pages.ite.YearnActivity
import com.pro.pages.ite.YokeActivity
import com.pro.pages.ite.ZenithActivity

/**
 * The host activities an AdMob interstitial is shown in, and the one each placement was given on
 * first use (InterstitialAdWrapper.show picks index = placements assigned so far mod list size).
 */
object ActivityRotation {
    val classes: List<Class<out Activity>> = listOf(
        AbstruseActivity::class.java,
        BizarreActivity::class.java,
        CelestialActivity::class.java,
        DriftwoodActivity::class.java,
        EmberActivity::class.java,
        ForageActivity::class.java,
        GleamActivity::class.java,
        HarborActivity::class.java,
        InfiniteActivity::class.java,
        JubilantActivity::class.java,
        KindredActivity::class.java,
        LushActivity::class.java,
        MotifActivity::class.java,
        NexusActivity::class.java,
        OasisActivity::class.java,
        PerplexActivity::class.java,
        QuakeActivity::class.java,
        RaptureActivity::class.java,
        SerenityActivity::class.java,
        TranquilActivity::class.java,
        UnravelActivity::class.java,
        UnveilActivity::class.java,
        VerdantActivity::class.java,
        VortexActivity::class.java,
        WanderActivity::class.java,
        WaneActivity::class.java,
        XploreActivity::class.java,
        YearnActivity::class.java,
        YokeActivity::class.java,
        ZenithActivity::class.java,
    )

    /** Placement id to the host activity class it keeps. */
    val assigned: MutableMap<String, Class<out Activity>> = java.util.concurrent.ConcurrentHashMap()
}
