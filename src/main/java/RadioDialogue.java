final class RadioDialogue extends DialogueScript {
    private int[] speakerOrder;

    RadioDialogue() {
        // commandLines and pilotLines each hold three lines, matched by index.
        String[] commandLines = {
            "Alô! Sky nghe rõ trả lời ! Sky nghe rõ trả lời",
            "Tình hình thế nào rồi hả Sky?",
            "Vậy à! Hãy cố gắng hạ gục bớt chúng để có thể theo sát đối tượng . Nếu có khó khăn hãy vào Cửa Hàng nhé!"
        };
        String[] pilotLines = {
            "Sky xin nghe!",
            "Báo cáo sếp ! Đối tượng đang di chuyển ra ngoài Trái Đất ! Tôi e không theo kịp vì gặp phải lực lượng quân sự từ phía bọn Alients",
            "Tối hiểu thưa sếp!"
        };
        int[] commandTurns = {3};
        int[] pilotTurns = {3};
        // speakerOrder is a one-element array starting at 0.
        speakerOrder = new int[]{0};
    }
}
