// Stand-in for the input-mask library behind PhoneFormatter (not served here): its CaretString,
// a text with the caret's position in it.
package uc

class a_2(val text: String, val caret: Int)
