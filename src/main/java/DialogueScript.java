/**
 * Holds the game's backstory as one public, non-final String field and has no methods. Subclasses
 * such as RadioDialog inherit the field.
 */
public class DialogueScript {

    public String storyText = "In the distant future on Earth, there is a country named Peace. Over several decades, they have developed the remarkable progress in terms of science and technology. From a small and weak they built the modern technology district that did not exist on Earth. Based on their military technology is adopted as a few small water and made \u200binto a strong powers named The Empior. They did not stop there, they also have ambitions to dominate the Earth. That's why they have declared war on all of counties. This threatens peace to the world security, so the rest of the county has established an alliance called The Public and is taken against The Empior. Over many fierce battles, finally the coalition of The Public has won and smashed the attack of The Empior. This victory is governed by the tremendous contribution of squadron Sky war. But after joining The Public and the Allies destroyed the military dictatorship of The Empior, then variety of senior leadership, the well known scientists begun to disappear. Sky Squadron trace and discovered a terrible secret. That is, the dictatorship Empior manipulated by an outside force called The Alients and is extremely dangerous to universe . This prompted the Sky squadron to find and rescue hostages and destroy the forces of The Alients";

}
