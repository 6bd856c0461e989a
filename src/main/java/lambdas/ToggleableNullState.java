/*
 * A focusable node whose semantics carry no toggleable state: applySemantics writes null under the
 * toggleableState property, and the constructor passes its focus state and click handler to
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

public final class ToggleableNullState extends FocusNode {
   public ToggleableNullState(FocusState state, ThrowingLambda onClick) {
      super(state, onClick);
   }

   @Override
   public final void applySemantics(PropertyReceiver receiver) {
      Key[] keys = SemanticsKeys.keys;
      SemanticsProperty property = Properties.toggleableState;
      Key key = SemanticsKeys.keys[22];
      // The null value is passed explicitly for the toggleableState property.
      receiver.set(property, null);
   }
}
