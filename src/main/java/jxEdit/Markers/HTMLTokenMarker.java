package jxEdit.Markers;

/**
 * The token marker of HTML text. The sample panels make one; the editor colours marks, not tokens.
 */
public class HTMLTokenMarker
{
}
