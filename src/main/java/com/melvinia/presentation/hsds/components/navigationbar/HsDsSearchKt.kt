/*
 * Shows a navigation bar that swaps its title for an inline search field. HsDsSearch keeps a saved
 * SearchState (CLOSED, EMPTY or FILLED) and passes it down to the leading button, the text field
 * and the trailing button. The query text is owned by the caller: it comes in as searchQuery, and
 * every change, including clearing, goes back out through onQueryChanged. Buttons and title
 * crossfade or scale between states, and the closed title's measured height is reused to size the
 * open search field.
 */
package com.melvinia.presentation.hsds.components.navigationbar

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.localColors
import net.melvinia.android.R
import app.theme.ThemeTokens

@Composable
fun HsDsSearch(
  @StringRes titleRes: Int,
  searchQuery: String,
  isElevated: Boolean,
  onCloseClicked: () -> Unit,
  onQueryChanged: (String) -> Unit,
) {
  // Saveable, so the open or closed state outlives recreation. It starts CLOSED and is never
  // derived from searchQuery, so a non-empty query passed in while CLOSED leaves the title showing
  // until the user opens search or types.
  val searchState: MutableState<SearchState> = rememberSaveable {
    mutableStateOf(value = SearchState.CLOSED)
  }

  // Shared with the text field so that opening search can move focus into it; it must be
  // remembered so the same requester stays attached across recompositions.
  val focusRequester: FocusRequester = remember { FocusRequester() }

  val focusManager: FocusManager = LocalFocusManager.current

  // Eases the shadow between 0 and 2 dp whenever isElevated flips, rather than jumping.
  val shadowElevation: Dp by animateDpAsState(
    targetValue = (if (isElevated) 2 else 0).dp,
    label = "Animated Search Bar Shadow",
  )

  // Cancel clears focus before it sets CLOSED and empties the query, so the keyboard goes away as
  // the field is replaced by the title. Typing maps an empty result to EMPTY and anything else to
  // FILLED, so deleting the last character brings the placeholder back.
  HsDsNavigationBar(
    elevation = shadowElevation,
    navigationIcon = {
      LeadingSearchTitleButton(
        visible = searchState.value != SearchState.CLOSED,
        onCancel = {
          focusManager.clearFocus()
          searchState.value = SearchState.CLOSED
          onQueryChanged(/* query = */ "")
        },
        onClose = onCloseClicked,
      )
    },
    title = {
      SearchTitleTextField(
        titleRes = titleRes,
        searchQuery = searchQuery,
        searchState = searchState.value,
        focusRequester = focusRequester,
        focusManager = focusManager,
        onQueryChanged = {
          searchState.value = if (it.isEmpty()) SearchState.EMPTY else SearchState.FILLED
          onQueryChanged(it)
        },
      )
    },
    actions = {
      TrailingSearchTitleButton(
        searchState = searchState.value,
        onOpenSearch = {
          searchState.value = SearchState.EMPTY
          focusRequester.requestFocus()
        },
        onClearQuery = {
          searchState.value = SearchState.EMPTY
          onQueryChanged(/* query = */ "")
        },
      )
    },
  )
}

@Composable
private fun SearchTitleTextField(
  @StringRes titleRes: Int,
  searchQuery: String,
  searchState: SearchState,
  focusRequester: FocusRequester,
  focusManager: FocusManager,
  onQueryChanged: (String) -> Unit,
) {
  // The lighter colour applies only in EMPTY, where this style draws the placeholder; the typed
  // text always uses the headline colour through the copy passed as textStyle.
  val animatedTitleTextStyle: TextStyle = TextStyle(
    color = when (searchState) {
      SearchState.EMPTY -> {
        localColors.current.textColorLight
      }
      else -> {
        localColors.current.textColorHeadline
      }
    },
    fontSize = 17.sp,
    fontWeight = FontWeight.W400,
    lineHeight = 22.sp,
  )

  val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }

  // keeps the cursor and selection across recompositions while the text follows the query
  var textFieldValue: TextFieldValue by rememberSaveable(stateSaver = TextFieldValue.Saver) {
    mutableStateOf(TextFieldValue(text = searchQuery))
  }

  // Text always comes from searchQuery, while cursor and selection come from the saved value. When
  // the caller clears the query to "", the field therefore empties even though textFieldValue
  // still holds the old text.
  BasicTextField(
    modifier = Modifier
      .fillMaxWidth()
      .focusRequester(focusRequester = focusRequester),
    value = textFieldValue.copy(text = searchQuery),
    decorationBox = {
      AnimatedSearchTitle(
        titleRes = titleRes,
        searchTargetState = searchState,
        style = animatedTitleTextStyle,
        innerTextField = it,
      )
    },
    keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus() }),
    textStyle = animatedTitleTextStyle.copy(color = localColors.current.textColorHeadline),
    onValueChange = {
      textFieldValue = it
      onQueryChanged(it.text)
    },
    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
    singleLine = true,
    interactionSource = interactionSource,
  )
}

@Composable
private fun AnimatedSearchTitle(
  @StringRes titleRes: Int,
  searchTargetState: SearchState,
  style: TextStyle,
  innerTextField: @Composable () -> Unit,
) {
  val localDensity = LocalDensity.current

  // Despite its name, this holds a height. It starts unspecified and is written only while the
  // CLOSED title is shown, so the open field takes the height the title last had.
  val titleWidth: MutableState<Dp> = remember { mutableStateOf(value = Dp.Unspecified) }
  Crossfade(
    targetState = searchTargetState,
    animationSpec = tween(durationMillis = 200),
    label = "Animated Search Title Text",
  ) { animatedSearchTargetState ->
    Box(
      modifier = Modifier
        .padding(start = ItemSpacing)
        .height(titleWidth.value)
        .onSizeChanged {
          // the closed title's measured height is kept for the search field
          if (animatedSearchTargetState == SearchState.CLOSED) {
            with(localDensity) {
              // Converts pixels to Dp with the current density: a 66 px title at density 3 gives
              // 22.dp.
              titleWidth.value = it.height.toDp().value.dp
            }
          }
        },
      contentAlignment = Alignment.CenterStart,
    ) {
      // CLOSED shows only the title and leaves the inner text field out. Both open states compose
      // the field.
      if (animatedSearchTargetState == SearchState.CLOSED) {
        HsDsNavigationBarTitleText(titleRes = titleRes)
      } else {
        // In EMPTY the placeholder is drawn in the same Box before the field, so it sits under the
        // cursor; in FILLED only the typed text shows.
        if (animatedSearchTargetState == SearchState.EMPTY) {
          val placeholderResId: Int = R.string.search
          Text(
            text = stringResource(placeholderResId),
            style = style,
          )
        }

        innerTextField()
      }
    }
  }
}

@Composable
private fun LeadingSearchTitleButton(
  visible: Boolean,
  onCancel: () -> Unit,
  onClose: () -> Unit,
) {
  // visible is true for EMPTY and FILLED, which gives the cancel (back) button; CLOSED gives the
  // close button that leaves through the caller's onCloseClicked.
  SearchBarIconSwitcher(
    isSearching = visible,
    closeIcon = {
      HsDsNavigationBarCloseButton(
        onCloseClicked = onClose,
      )
    },
    cancelIcon = {
      HsDsNavigationBarBackButton(
        description = R.string.cancel_search,
        onClick = onCancel,
      )
    },
  )
}

@Composable
private fun TrailingSearchTitleButton(
  searchState: SearchState,
  onOpenSearch: () -> Unit,
  onClearQuery: () -> Unit,
) {
  Crossfade(
    targetState = searchState,
    label = "Animated Trailing Search Title Button",
  ) {
    // EMPTY shows no trailing button, so clear appears only once there is text to clear.
    when (it) {
      SearchState.FILLED -> {
        ClearQueryButton(onClearQuery = onClearQuery)
      }
      SearchState.CLOSED -> {
        OpenSearchQueryButton(onOpenSearch = onOpenSearch)
      }
      SearchState.EMPTY -> Unit
    }
  }
}

@Composable
private fun ClearQueryButton(
  onClearQuery: () -> Unit,
) {
  HsDsNavigationBarButton(
    hsDsIcon = ThemeTokens.typeScale.crossCircleSolid,
    descriptionRes = R.string.clear_search,
    onClick = onClearQuery,
  )
}

@Composable
private fun OpenSearchQueryButton(
  onOpenSearch: () -> Unit,
) {
  HsDsNavigationBarButton(
    hsDsIcon = ThemeTokens.typeScale.search,
    descriptionRes = R.string.search,
    onClick = onOpenSearch,
  )
}

@Composable
private fun SearchBarIconSwitcher(
  isSearching: Boolean,
  closeIcon: @Composable () -> Unit,
  cancelIcon: @Composable () -> Unit,
) {
  // The entering icon scales and fades in from zero while the leaving one scales and fades out to
  // zero at the same time, in both directions.
  AnimatedContent(
    targetState = isSearching,
    transitionSpec = {
      (
        scaleIn(
          initialScale = 0f,
        ) + fadeIn(
          initialAlpha = 0f,
        )
        ) togetherWith
        (
          scaleOut(
            targetScale = 0f,
          ) + fadeOut(
            targetAlpha = 0f,
          )
          )
    },
    label = "Animated Search Icon Switcher",
  ) {
    if (it) {
      cancelIcon()
    } else {
      closeIcon()
    }
  }
}
