/*
 * Span used in the resume-completion tip to colour part of the text. It draws without an underline
 * and takes the colour from the enclosing fragment's resources.
 */
package com.zendetor.job.ui.home;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zendetor.job.R;

class HomeFragment_old$4$1 extends ClickableSpan {
   final HomeFragment_old$4 callback;

   HomeFragment_old$4$1(final HomeFragment_old$4 callback) {
      this.callback = callback;
   }

   /**
    * Clicking does nothing; the span is applied only for its drawing.
    */
   @Override
   public void onClick(View widget) {
   }

   @Override
   public void updateDrawState(TextPaint ds) {
      // Underlining is turned off so the span reads as coloured text rather than a link.
      ds.setUnderlineText(false);
      ds.setColor(this.callback.fragment.getResources().getColor(R.color.color_fe6135));
   }
}
