/*
 * Reply to a mail report. It holds only the inherited success, status and message fields.
 */
package com.bellato.cinemarkapp.net.responses

class ReportMailResponse : BaseResponseNottifica()
