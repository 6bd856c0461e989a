/*
 * A focusable node that reports the Off toggleable state: applySemantics writes
 * ToggleableState.Off under toggleableState. Unlike the other toggle nodes, it takes no click
 * handler and gives FocusNode a fresh ThrowingLambda(0).
 */
package lambdas;

import androidx.compose.ui.state.ToggleableState;
import androidx.room.f0_2;

import focus.FocusNode;

import reflect.Key;

import semantics.Properties;
import semantics.PropertyReceiver;
import semantics.SemanticsKeys;
import semantics.SemanticsProperty;

import interaction.FocusState;

public final class ToggleableOffState extends FocusNode {
   /**
    * Built once per node with this node as its argument, before the constructor body runs.
    */
   public final f0_2 toggleAction = new f0_2(6, this);

   public ToggleableOffState(FocusState indication) {
      super(indication, new ThrowingLambda(0));
   }

   @Override
   public final void applySemantics(PropertyReceiver receiver) {
      ToggleableState state = ToggleableState.Off;
      Key[] keys = SemanticsKeys.keys;
      SemanticsProperty property = Properties.toggleableState;
      Key key = SemanticsKeys.keys[22];
      // Each call writes the same Off value under toggleableState.
      receiver.set(property, state);
   }
}
