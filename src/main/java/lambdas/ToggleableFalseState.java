/*
 * A focusable node that reports itself as not toggled: applySemantics writes Boolean.FALSE under
 * the toggled property, and the constructor hands its focus state and click handler unchanged to
 * FocusNode.
 */
package lambdas;

import focus.FocusNode;

import reflect.Key;

import semantics.Properties;
import semantics.PropertyReceiver;
import semantics.SemanticsKeys;
import semantics.SemanticsProperty;

import interaction.FocusState;

public final class ToggleableFalseState extends FocusNode {
   public ToggleableFalseState(FocusState state, ThrowingLambda onClick) {
      super(state, onClick);
   }

   @Override
   public final void applySemantics(PropertyReceiver receiver) {
      Key[] keys = SemanticsKeys.keys;
      SemanticsProperty property = Properties.toggled;
      Key key = SemanticsKeys.keys[19];
      Boolean value = Boolean.FALSE;
      // Only this call reaches the receiver; the value is the boxed Boolean.FALSE constant.
      receiver.set(property, value);
   }
}
