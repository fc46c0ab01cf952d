// Stand-in for the input-mask library behind PhoneFormatter (not served here): its CaretString,
// a text with the caret's position in it.
package com.redmadrobot.inputmask.model

class CaretString(val string: String, val caretPosition: Int)
