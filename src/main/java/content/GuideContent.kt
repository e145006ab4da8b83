/*
 * Shows a three-step guide that ends by opening the scanner. GuideContent turns the GuideScreen
 * composable into a plain (Composer, Int) function, so it can be handed over as a view's content.
 * GuideScreen reads the screen height from the packed size and sizes the picture area from it. It
 * then lays out the title, a pager with one page per step, and a button. Each tap on the button
 * passes the pager state, the startScanning callback and a coroutine scope to DeferredAction. The
 * button reads "start" on the last page and "next" on the others.
 */
package content

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import qrcodereader.scanner.barcode.qr.R
import qrcodereader.scanner.barcode.qr.module.PhotoCaptureActivity
import android.app.Activity
import app.ads.DeferredAction

/**
 * The guide screen's content (kind 1), laid out for the screen size packed in [packedSize] (width
 * in the high 32 bits, height in the low, as float bits): a title, a pager with a picture area and
 * one scan step a page, and a button that turns the pages and then goes on to the scanner.
 */
class GuideContent(
    private val packedSize: Long,
    private val activity: Activity,
    private val kind: Int,
) : (Composer, Int) -> Unit {

    /**
     * The lambda is built once per GuideContent and only reads the constructor values, so every
     * invoke shows the same screen.
     */
    private val screen: @Composable () -> Unit = { GuideScreen(packedSize, activity) }

    override fun invoke(composer: Composer, changed: Int) {
        // A composable lambda is called by the Compose runtime with a Composer and change flags.
        // This cast exposes that form, so invoke can pass both on unchanged.
        @Suppress("UNCHECKED_CAST")
        (screen as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

/** Opens the scanner, passing the notification bundle on, and closes the guide. */
fun startScanning(activity: Activity) {
    val intent = Intent(activity, PhotoCaptureActivity::class.java)
    // If the guide was opened without this bundle, getBundleExtra gives null and the scanner gets
    // a null extra.
    intent.putExtra("notification_bundle", activity.intent.getBundleExtra("notification_bundle"))
    activity.startActivity(intent)
    // The guide is finished after the scanner starts, so going back from the scanner skips it.
    activity.finish()
}

@Composable
fun GuideScreen(packedSize: Long, activity: Activity) {
    // The mask keeps the low 32 bits, the height. For a 1920 px height, the picture is 480 px
    // tall, converted to dp with the current density. An all-ones low word reads as NaN, which
    // fails the > 0 test and gives 160 dp.
    val screenHeightPx = Float.fromBits((packedSize and 0xFFFFFFFFL).toInt())
    val density = LocalDensity.current
    // The picture takes a quarter of the screen height; 160 dp when the size is unknown (-1).
    val pictureHeight = if (screenHeightPx > 0f) with(density) { (screenHeightPx * 0.25f).toDp() } else 160.dp
    val dark = Color(0xFF212121)
    val accent = Color(0xFF04A6F4)
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BasicText(
            text = stringResource(R.string.guide_title),
            style = TextStyle(color = dark, fontSize = 24.sp, fontWeight = FontWeight.Bold),
        )
        // One page a scan step; Next goes to the following page and, on the last one, opens the
        // scanner (DeferredAction's pager kind).
        val steps = listOf(R.string.guide_step_1, R.string.guide_step_2, R.string.guide_step_3)
        // The page count comes from the steps list, so adding a string resource to it adds a page.
        val pagerState = rememberPagerState(pageCount = { steps.size })
        // This scope is cancelled when GuideScreen leaves the composition, and DeferredAction is
        // given it for its work.
        val scope = rememberCoroutineScope()
        Spacer(Modifier.height(24.dp))
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { page ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Box(
                    modifier = Modifier.fillMaxWidth().height(pictureHeight)
                        .background(Color(0xFFB3E5FC), RoundedCornerShape(16.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    // The inner square is 60% of the picture height, e.g. 96 dp for a 160 dp
                    // picture.
                    Box(Modifier.size(pictureHeight * 0.6f).background(accent, RoundedCornerShape(8.dp)))
                }
                Spacer(Modifier.height(24.dp))
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Box(Modifier.size(28.dp).background(accent, CircleShape), contentAlignment = Alignment.Center) {
                        // Pages are numbered from 0, so the badges show 1 to 3.
                        BasicText(
                            text = (page + 1).toString(),
                            style = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold),
                        )
                    }
                    Spacer(Modifier.size(12.dp))
                    BasicText(text = stringResource(steps[page]), style = TextStyle(color = dark, fontSize = 16.sp))
                }
            }
        }
        Spacer(Modifier.height(32.dp))
        // currentPage is pager state, so this is recomputed and the label changes as the user
        // swipes or taps.
        val last = pagerState.currentPage == steps.size - 1
        Box(
            modifier = Modifier.fillMaxWidth().height(48.dp)
                .background(accent, RoundedCornerShape(8.dp))
                .clickable { DeferredAction(pagerState, { startScanning(activity) }, scope, 1).invoke() },
            contentAlignment = Alignment.Center,
        ) {
            BasicText(
                text = stringResource(if (last) R.string.guide_start else R.string.guide_next),
                style = TextStyle(color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center),
            )
        }
    }
}
