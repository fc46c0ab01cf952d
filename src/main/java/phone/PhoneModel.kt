package phone

/**
 * One phone field of a form: its name, the id of its country's phone format (PhoneFormatUtils)
 * and the number typed so far.
 */
class PhoneModel(val modelName: String, var phoneFormatId: String? = null, var value: String? = null)
