/*
 * Empty abstract layer between Base and the sequence helpers.
 */
package sequences;

import base.Base;

public abstract class SequenceBase extends Base {
}
