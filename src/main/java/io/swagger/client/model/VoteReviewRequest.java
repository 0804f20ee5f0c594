package io.swagger.client.model;

/** Request of /api/integration/productReviewVoteUp. */
public class VoteReviewRequest {
}
