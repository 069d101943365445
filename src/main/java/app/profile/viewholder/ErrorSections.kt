/*
 * Draws the error block for profile list items as a centred column. The column holds an optional
 * title, an optional message and an optional outlined button, each shown only when the item's
 * matching field is non-null. showErrorSection is the public entry point and only forwards to the
 * private ErrorSection. The button is the only element wired to onClick.
 */
package app.profile.viewholder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem
import app.theme2.localColors

@Composable
private fun ErrorSection(item: CustomerProfileListItem.ErrorItem<*>, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item.errorTitle?.let { errorTitle ->
            ErrorTitle(errorTitle)
        }
        item.errorMessage?.let { errorSubTitle ->
            val subTitleModifier = if (item.errorTitle == null) Modifier else Modifier.padding(top = 8.dp)
            ErrorText(subTitleModifier, errorSubTitle)
        }
        // Without buttonText no button is drawn, so the onClick passed in can never fire.
        item.buttonText?.let { buttonText ->
            ErrorButton(buttonText, onClick)
        }
    }
}

@Composable
private fun ErrorButton(text: String, onClick: () -> Unit) {
    OutlinedButton(
        onClick,
        modifier = Modifier.padding(top = 16.dp), shape = RoundedCornerShape(12.dp)
    ) {
        Text(text = text)
    }
}

@Composable
private fun ErrorText(modifier: Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier,
        color = localColors.current.textColorDark,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun ErrorTitle(text: String) {
    Text(
        text = text,
        color = localColors.current.textColorHeadline,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )
}

/**
 * Public wrapper that lets code outside this file reach the private ErrorSection.
 */
@Composable
fun showErrorSection(item: CustomerProfileListItem.ErrorItem<*>, onClick: () -> Unit) {
    ErrorSection(item, onClick)
}
